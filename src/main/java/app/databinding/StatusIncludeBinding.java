/*
 * Binds one of two bottom action bars, whose ids differ, into the same three-button shape. bind
 * reads copy_button, edit_button and share_button, and bindBottomBar reads tv_copy, btn_edit and
 * tv_copy_res. Both methods pass the three views they found, in that order, to one constructor,
 * which fills both sets of names. Each throws, naming the first missing id, when it is given the
 * other bar's layout.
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
 * Typed handles to a bottom action bar of three buttons (include id status_bar). The record
 * detail page's bar (bind) has copy_button, edit_button and share_button, read as copyButton,
 * editButton and shareButton; the tool result page's bar (bindBottomBar) has tv_copy, btn_edit and
 * tv_copy_res, read as tvCopy, btnEdit and tvCopyRes. Each pair of names holds the same view.
 * Every field is non-null once bind or bindBottomBar returns.
 */
public final class StatusIncludeBinding implements ViewBinding {
   /**
    * Stored by position: the first, second and third buttons go to copyButton, editButton and
    * shareButton whichever bind method found them.
    */
   public final TextView copyButton;

   public final TextView editButton;

   public final TextView shareButton;

   /**
    * The same objects as copyButton, editButton and shareButton, so either set of names works
    * after either bind method.
    */
   public final TextView tvCopy;

   public final TextView btnEdit;

   public final TextView tvCopyRes;

   private final LinearLayout root;

   /**
    * Takes the three buttons in position order and assigns each one to two fields.
    */
   private StatusIncludeBinding(@NonNull LinearLayout root, @NonNull TextView copyButton,
       @NonNull TextView editButton, @NonNull TextView shareButton) {
     this.root = root;
     this.copyButton = copyButton;
     this.editButton = editButton;
     this.shareButton = shareButton;
     this.tvCopy = copyButton;
     this.btnEdit = editButton;
     this.tvCopyRes = shareButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static StatusIncludeBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.copy_button;
       TextView copyButton = ViewBindings.findChildViewById(rootView, id);
       if (copyButton == null) {
         break missingId;
       }

       id = R.id.edit_button;
       TextView editButton = ViewBindings.findChildViewById(rootView, id);
       if (editButton == null) {
         break missingId;
       }

       id = R.id.share_button;
       TextView shareButton = ViewBindings.findChildViewById(rootView, id);
       if (shareButton == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new StatusIncludeBinding((LinearLayout) rootView, copyButton, editButton,
           shareButton);
     }
     // The id the loop broke on names the first missing button in the order copy_button,
     // edit_button, share_button.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static StatusIncludeBinding bindBottomBar(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.tv_copy;
       TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
       if (tvCopy == null) {
         break missingId;
       }

       id = R.id.btn_edit;
       TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
       if (btnEdit == null) {
         break missingId;
       }

       id = R.id.tv_copy_res;
       TextView tvCopyRes = ViewBindings.findChildViewById(rootView, id);
       if (tvCopyRes == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new StatusIncludeBinding((LinearLayout) rootView, tvCopy, btnEdit, tvCopyRes);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
