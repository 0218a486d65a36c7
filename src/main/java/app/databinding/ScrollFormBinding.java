/*
 * Wraps the scroll_form layout, a LinearLayout root with an edit field, a title text, a nested
 * scroll view and two included layouts. inflate delegates to bind, which verifies five IDs in
 * order and throws on the first absent one, naming it by resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed references to R.layout.scroll_form. titleText is the view with ID fc. The
 * included layouts inner and progress each get their own binding object.
 */
public final class ScrollFormBinding implements ViewBinding {
   public final InnerBinding inner;

   public final ProgressBinding progress;

   public final NestedScrollView scrollView;

   public final TextView titleText;

   private final LinearLayout root;

   /**
    * Bound to text_edit; it is declared after root but set first by the constructor, matching
    * bind's lookup order.
    */
   public final EditText textEdit;

   private ScrollFormBinding(@NonNull LinearLayout root, @NonNull EditText textEdit,
       @NonNull InnerBinding inner, @NonNull TextView titleText, @NonNull ProgressBinding progress,
       @NonNull NestedScrollView scrollView) {
     this.root = root;
     this.textEdit = textEdit;
     this.inner = inner;
     this.titleText = titleText;
     this.progress = progress;
     this.scrollView = scrollView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated without attaching, so the returned view is this layout's root, not parent;
     // attaching with a null parent throws NullPointerException.
     View root = inflater.inflate(R.layout.scroll_form, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ScrollFormBinding bind(@NonNull View rootView) {
     int id;
     // Order is text_edit, _inner, fc, progress, scroll_view. With fc and scroll_view both absent,
     // id holds fc at the break and the message names fc.
     missingId: {
       id = R.id.text_edit;
       EditText textEdit = ViewBindings.findChildViewById(rootView, id);
       if (textEdit == null) {
         break missingId;
       }

       id = R.id._inner;
       View _inner = ViewBindings.findChildViewById(rootView, id);
       if (_inner == null) {
         break missingId;
       }
       InnerBinding inner = InnerBinding.bind(_inner);

       id = R.id.fc;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.progress;
       // progress is checked for presence before ProgressBinding.bind is called, so an absent
       // include is reported under the progress ID.
       View _progress = ViewBindings.findChildViewById(rootView, id);
       if (_progress == null) {
         break missingId;
       }
       ProgressBinding progress = ProgressBinding.bind(_progress);

       id = R.id.scroll_view;
       NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       // Reached only with all five views found; the cast throws ClassCastException unless the
       // root is a LinearLayout.
       return new ScrollFormBinding((LinearLayout) rootView, textEdit, inner, titleText, progress, scrollView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
