/*
 * Binds the customer service layout into typed fields, either by inflating it or by wrapping an
 * already inflated root. Both inflate forms end in bind, which looks up each child by id in a
 * fixed order. It returns a binding only when every view is found, and otherwise throws with the
 * name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handles to the views of R.layout.activity_customer_service: the title bar, the WeChat QR
 * image and the save button. Every field is non-null once bind returns.
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
   /**
    * Built by InnerBinding.bind from the included title bar's root, so the title bar's own ids are
    * looked up inside that view.
    */
   public final InnerBinding toolbar;

   public final ImageView qrImage;

   public final TextView saveButton;

   /**
    * The layout's top view, handed back by getRoot.
    */
   private final LinearLayout root;

   private ActivityCustomerServiceBinding(@NonNull LinearLayout root,
       @NonNull InnerBinding toolbar, @NonNull ImageView qrImage, @NonNull TextView saveButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.qrImage = qrImage;
     this.saveButton = saveButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root's layout_ attributes from the XML are not turned into layout
     // params, since the inflater gets no parent to build them from.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent supplies only the layout params; the view is attached below when asked, which then
     // requires a non-null parent.
     View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.toolbar;
       View _toolbar = ViewBindings.findChildViewById(rootView, id);
       if (_toolbar == null) {
         break missingId;
       }
       // InnerBinding.bind throws its own NullPointerException, naming the inner id, when the
       // title bar lacks one of its views.
       InnerBinding toolbar = InnerBinding.bind(_toolbar);

       id = R.id.qr_image;
       ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
       if (qrImage == null) {
         break missingId;
       }

       id = R.id.save_button;
       TextView saveButton = ViewBindings.findChildViewById(rootView, id);
       if (saveButton == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new ActivityCustomerServiceBinding((LinearLayout) rootView, toolbar, qrImage,
           saveButton);
     }
     // getResourceName gives the package:type/entry form; with qr_image missing, the message ends
     // in ":id/qr_image".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
