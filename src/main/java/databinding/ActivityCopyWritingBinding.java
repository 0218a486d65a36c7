/*
 * Looks up the title bar inside an inflated activity_copy_writing layout and wraps it in its own
 * nested binding. inflate builds the view tree and hands it to bind. bind fails fast with a
 * NullPointerException naming the missing ID, so a layout edit that drops the title bar fails on
 * first use instead of leaving a null behind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.InnerBinding;
import com.dortanor.copywriting.R;

/**
 * Typed handle to the title bar of R.layout.activity_copy_writing. The material pager goes into
 * the content_layout frame of the same layout, which the activity reaches by its id. The field is
 * non-null once bind returns.
 */
public final class ActivityCopyWritingBinding implements ViewBinding {
   /**
    * Wrapped in InnerBinding, so the title bar's own child views are reached through it.
    */
   public final InnerBinding titleBar;

   /**
    * Private; callers reach it through getRoot, which returns it typed as a LinearLayout.
    */
   private final LinearLayout root;

   private ActivityCopyWritingBinding(@NonNull LinearLayout root, @NonNull InnerBinding titleBar) {
     this.root = root;
     this.titleBar = titleBar;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityCopyWritingBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent the root gets no container layout params; the caller attaches it, e.g.
     // through setContentView.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCopyWritingBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent supplies only the layout params; the view is attached below when asked, which then
     // requires a non-null parent.
     View root = inflater.inflate(R.layout.activity_copy_writing, parent, false);
     if (attachToParent) {
       // Adding the view here, after inflating with attachToParent false, keeps the inflated root
       // as the returned view; inflating with true would have returned parent instead.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityCopyWritingBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.title_bar;
       // Searches the views below rootView and returns null, rather than throwing, when the ID is
       // absent.
       View _titleBar = ViewBindings.findChildViewById(rootView, id);
       if (_titleBar == null) {
         break missingId;
       }
       InnerBinding titleBar = InnerBinding.bind(_titleBar);

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new ActivityCopyWritingBinding((LinearLayout) rootView, titleBar);
     }
     // getResourceName turns the int ID into its package:id/name form, e.g. ending in
     // id/title_bar, for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
