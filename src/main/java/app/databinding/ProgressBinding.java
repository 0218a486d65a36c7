/*
 * Binds the three-button action row from an existing root view. bind looks up copy, bj and report
 * in that order and stores them by position, left to right. It returns only when all three are
 * found, and otherwise throws naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handles to the action row included as R.layout.progress (include id progress): three
 * buttons, left to right copy, bj (edit) and report. Every field is non-null once bind returns.
 */
public final class ProgressBinding implements ViewBinding {
   /**
    * Named by position, not by id: btnLeft is bound from R.id.copy.
    */
   public final TextView btnLeft;

   public final TextView btnMiddle;

   public final TextView btnRight;

   private final LinearLayout root;

   private ProgressBinding(@NonNull LinearLayout root, @NonNull TextView btnLeft,
       @NonNull TextView btnMiddle, @NonNull TextView btnRight) {
     this.root = root;
     this.btnLeft = btnLeft;
     this.btnMiddle = btnMiddle;
     this.btnRight = btnRight;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ProgressBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.copy;
       TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
       if (btnLeft == null) {
         break missingId;
       }

       id = R.id.bj;
       TextView btnMiddle = ViewBindings.findChildViewById(rootView, id);
       if (btnMiddle == null) {
         break missingId;
       }

       id = R.id.report;
       TextView btnRight = ViewBindings.findChildViewById(rootView, id);
       if (btnRight == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new ProgressBinding((LinearLayout) rootView, btnLeft, btnMiddle, btnRight);
     }
     // With bj missing, the message ends in ":id/bj".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
