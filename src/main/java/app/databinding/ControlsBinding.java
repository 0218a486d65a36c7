/*
 * Wraps the agreement row's existing root view in typed fields. There is no inflate form, so bind
 * is the only way in, and it always takes a view that already exists. bind checks the three ids in
 * turn and throws naming the first that is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handles to the agreement row included as R.layout.controls (include id controls): the
 * tick box and the two agreement links. Every field is non-null once bind returns.
 */
public final class ControlsBinding implements ViewBinding {
   /**
    * The tick box; each field here shares its name with its camel-case view id.
    */
   public final CheckBox cbAgree;

   public final TextView tvTermsOfService;

   public final TextView tvPrivacyPolicy;

   private final LinearLayout root;

   private ControlsBinding(@NonNull LinearLayout root, @NonNull CheckBox cbAgree,
       @NonNull TextView tvTermsOfService, @NonNull TextView tvPrivacyPolicy) {
     this.root = root;
     this.cbAgree = cbAgree;
     this.tvTermsOfService = tvTermsOfService;
     this.tvPrivacyPolicy = tvPrivacyPolicy;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ControlsBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.cbAgree;
       CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
       if (cbAgree == null) {
         break missingId;
       }

       id = R.id.tvTermsOfService;
       TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
       if (tvTermsOfService == null) {
         break missingId;
       }

       id = R.id.tvPrivacyPolicy;
       TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
       if (tvPrivacyPolicy == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new ControlsBinding((LinearLayout) rootView, cbAgree, tvTermsOfService,
           tvPrivacyPolicy);
     }
     // With tvPrivacyPolicy missing, the message ends in ":id/tvPrivacyPolicy".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
