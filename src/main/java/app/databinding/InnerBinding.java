/*
 * Binds the shared title bar include into typed fields. bind finds four views by their tb_ ids and
 * passes them to a constructor that also stores each one under three more names, so screens can
 * use whichever name they choose. There is no inflate form: bind always wraps a title bar that the
 * host layout has already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handles to the title bar included as R.layout.inner (include ids _inner, toolbar,
 * title_bar). The screens read its title and back views under several names: titleView,
 * titleText, tvTitle and title are the one title TextView; backView, backButton, ivBack and back
 * are the one back ImageView. Every field is non-null once bind returns.
 */
public final class InnerBinding implements ViewBinding {
   /**
    * Declared as plain View, so any view class under tb_status_bar is accepted.
    */
   public final View statusBar;

   public final RelativeLayout titleBar;

   /**
    * The aliases are one object: changing the image or listener through backView also changes what
    * back, ivBack and backButton show, since all four point at it.
    */
   public final ImageView backView;

   public final ImageView backButton;

   public final ImageView ivBack;

   public final ImageView back;

   public final TextView titleView;

   public final TextView titleText;

   public final TextView tvTitle;

   public final TextView title;

   private final LinearLayout root;

   /**
    * The four parameters fill ten fields; the three back aliases copy backView, and the three
    * title aliases copy titleView.
    */
   private InnerBinding(@NonNull LinearLayout root, @NonNull View statusBar,
       @NonNull RelativeLayout titleBar, @NonNull ImageView backView, @NonNull TextView titleView) {
     this.root = root;
     this.statusBar = statusBar;
     this.titleBar = titleBar;
     this.backView = backView;
     this.backButton = backView;
     this.ivBack = backView;
     this.back = backView;
     this.titleView = titleView;
     this.titleText = titleView;
     this.tvTitle = titleView;
     this.title = titleView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static InnerBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       // All ids here carry the tb_ prefix, which keeps them apart from ids such as title_bar in
       // the host layouts that include this bar.
       id = R.id.tb_status_bar;
       View statusBar = ViewBindings.findChildViewById(rootView, id);
       if (statusBar == null) {
         break missingId;
       }

       id = R.id.tb_title_bar;
       RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
       if (titleBar == null) {
         break missingId;
       }

       id = R.id.tb_back;
       ImageView backView = ViewBindings.findChildViewById(rootView, id);
       if (backView == null) {
         break missingId;
       }

       id = R.id.tb_title;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new InnerBinding((LinearLayout) rootView, statusBar, titleBar, backView, titleView);
     }
     // With tb_back missing, the message ends in ":id/tb_back", and the host binding's bind does
     // not finish either.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
