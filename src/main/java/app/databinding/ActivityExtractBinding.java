/*
 * Binds the extract page layout into typed fields, either by inflating it or by wrapping an
 * already inflated root. bind looks up eight views in field order and stops at the first one
 * missing. The title bar is wrapped as an InnerBinding, and the remaining seven are plain widgets.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handles to the views of R.layout.activity_extract, the page that turns a picked picture
 * or video into text. btnCopy is tv_copy and btnSave is tv_save; resultLayout holds the
 * recognized text and the copy button, while the save button stays outside it. Every field is
 * non-null once bind returns.
 */
public final class ActivityExtractBinding implements ViewBinding {
   /**
    * Found under the include id title_bar, then wrapped by InnerBinding.bind.
    */
   public final InnerBinding titleBar;

   public final TextView tvGenType;

   public final TextView tvUploadStatus;

   public final TextView tvUploadAgain;

   /**
    * Found by id from the page root, like every field, so nesting within this layout does not
    * change how tvContent and btnCopy are looked up.
    */
   public final LinearLayout resultLayout;

   public final TextView tvContent;

   public final TextView btnSave;

   public final TextView btnCopy;

   private final LinearLayout root;

   private ActivityExtractBinding(@NonNull LinearLayout root, @NonNull InnerBinding titleBar,
       @NonNull TextView tvGenType, @NonNull TextView tvUploadStatus,
       @NonNull TextView tvUploadAgain, @NonNull LinearLayout resultLayout,
       @NonNull TextView tvContent, @NonNull TextView btnSave, @NonNull TextView btnCopy) {
     this.root = root;
     this.titleBar = titleBar;
     this.tvGenType = tvGenType;
     this.tvUploadStatus = tvUploadStatus;
     this.tvUploadAgain = tvUploadAgain;
     this.resultLayout = resultLayout;
     this.tvContent = tvContent;
     this.btnSave = btnSave;
     this.btnCopy = btnCopy;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityExtractBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and does not attach, the form a caller uses when it sets the
     // returned root as the page's content itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityExtractBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent supplies only the layout params; the view is attached below when asked, which then
     // requires a non-null parent.
     View root = inflater.inflate(R.layout.activity_extract, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityExtractBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.title_bar;
       View _titleBar = ViewBindings.findChildViewById(rootView, id);
       if (_titleBar == null) {
         break missingId;
       }
       // Throws before any later lookup when the title bar lacks one of its inner views, so the
       // message then names an inner id, not one from this layout.
       InnerBinding titleBar = InnerBinding.bind(_titleBar);

       id = R.id.tv_gen_type;
       TextView tvGenType = ViewBindings.findChildViewById(rootView, id);
       if (tvGenType == null) {
         break missingId;
       }

       id = R.id.tv_upload_status;
       TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
       if (tvUploadStatus == null) {
         break missingId;
       }

       id = R.id.tv_upload_again;
       TextView tvUploadAgain = ViewBindings.findChildViewById(rootView, id);
       if (tvUploadAgain == null) {
         break missingId;
       }

       id = R.id.result_layout;
       LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
       if (resultLayout == null) {
         break missingId;
       }

       id = R.id.tv_content;
       TextView tvContent = ViewBindings.findChildViewById(rootView, id);
       if (tvContent == null) {
         break missingId;
       }

       // tv_save is looked up before tv_copy, so when both are missing the message names tv_save.
       id = R.id.tv_save;
       TextView btnSave = ViewBindings.findChildViewById(rootView, id);
       if (btnSave == null) {
         break missingId;
       }

       id = R.id.tv_copy;
       TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
       if (btnCopy == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new ActivityExtractBinding((LinearLayout) rootView, titleBar, tvGenType,
           tvUploadStatus, tvUploadAgain, resultLayout, tvContent, btnSave, btnCopy);
     }
     // With tv_content missing, the message ends in ":id/tv_content", since that lookup left id
     // set to R.id.tv_content.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
