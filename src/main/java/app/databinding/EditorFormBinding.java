/*
 * Resolves the views of the editor_form layout: a RelativeLayout root with three text fields, two
 * icons, two texts, three frames, a nested scroll view and an included layout bound through
 * InnerBinding. Callers either inflate, which funnels into bind, or call bind on an already
 * inflated tree. bind checks twelve IDs in a fixed order and leaves the labeled block at the first
 * one absent, throwing with that ID's resource name. Otherwise it hands every view to the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed references to the views of R.layout.editor_form. Field names do not match the IDs:
 * etVerCode is edit_1, etPassword is edit_3, etPhone is phone_edit, btnSubmit is loginButton,
 * titleBar is _inner, frameOne is frame_1, frameTwo is frame_3 and frameThree is frame_4.
 */
public final class EditorFormBinding implements ViewBinding {
   public final EditText etPassword;

   public final FrameLayout frameOne;

   public final FrameLayout frameThree;

   public final FrameLayout frameTwo;

   public final InnerBinding titleBar;

   public final ImageView ivClearPhone;

   public final EditText etVerCode;

   public final EditText etPhone;

   public final ImageView ivPasswordVisible;

   public final NestedScrollView scrollView;

   public final TextView btnSubmit;

   /**
    * Bound to the view with ID tvGetVerCode; the constructor receives it as titleText.
    */
   public final TextView tvGetVerCode;

   private final RelativeLayout root;

   /**
    * Parameter names match neither fields nor IDs: nameEdit, emailEdit and phoneEdit become
    * etVerCode, etPassword and etPhone; leftIcon and rightIcon become ivClearPhone and
    * ivPasswordVisible; titleText and subtitleText become tvGetVerCode and btnSubmit.
    */
   private EditorFormBinding(@NonNull RelativeLayout root, @NonNull EditText nameEdit,
       @NonNull EditText emailEdit, @NonNull EditText phoneEdit, @NonNull ImageView leftIcon,
       @NonNull ImageView rightIcon, @NonNull TextView titleText, @NonNull TextView subtitleText,
       @NonNull InnerBinding inner, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
       @NonNull NestedScrollView scrollView, @NonNull FrameLayout frameThree) {
     this.root = root;
     this.etVerCode = nameEdit;
     this.etPassword = emailEdit;
     this.etPhone = phoneEdit;
     this.ivClearPhone = leftIcon;
     this.ivPasswordVisible = rightIcon;
     this.tvGetVerCode = titleText;
     this.btnSubmit = subtitleText;
     this.titleBar = inner;
     this.frameOne = frameOne;
     this.frameTwo = frameTwo;
     this.scrollView = scrollView;
     this.frameThree = frameThree;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   @NonNull
   public static EditorFormBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EditorFormBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is always false here, so the returned view is the layout root; attaching
     // happens by hand below and needs a non-null parent.
     View root = inflater.inflate(R.layout.editor_form, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EditorFormBinding bind(@NonNull View rootView) {
     int id;
     // id is rewritten before each lookup, so after a break it names the view that failed. For
     // example, with frame_3 and frame_4 both absent, frame_3 is checked first and is the one
     // reported.
     missingId: {
       id = R.id.edit_1;
       EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
       if (nameEdit == null) {
         break missingId;
       }

       id = R.id.edit_3;
       EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
       if (emailEdit == null) {
         break missingId;
       }

       id = R.id.phone_edit;
       EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
       if (phoneEdit == null) {
         break missingId;
       }

       id = R.id.ivClearPhone;
       ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
       if (leftIcon == null) {
         break missingId;
       }

       id = R.id.ivPasswordVisible;
       ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
       if (rightIcon == null) {
         break missingId;
       }

       id = R.id.tvGetVerCode;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.loginButton;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // The include is looked up as a plain View and wrapped only after the null check, so an
       // absent _inner is reported here rather than inside InnerBinding.bind.
       id = R.id._inner;
       View _inner = ViewBindings.findChildViewById(rootView, id);
       if (_inner == null) {
         break missingId;
       }
       InnerBinding inner = InnerBinding.bind(_inner);

       id = R.id.frame_1;
       FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
       if (frameOne == null) {
         break missingId;
       }

       id = R.id.frame_3;
       FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
       if (frameTwo == null) {
         break missingId;
       }

       // scroll_view is checked between frame_3 and frame_4, so with scroll_view and frame_4 both
       // absent the error names scroll_view.
       id = R.id.scroll_view;
       NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = R.id.frame_4;
       FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
       if (frameThree == null) {
         break missingId;
       }

       // This line is reached only when all twelve lookups succeeded; the cast throws
       // ClassCastException if the root is not a RelativeLayout.
       return new EditorFormBinding((RelativeLayout) rootView, nameEdit, emailEdit, phoneEdit,
           leftIcon, rightIcon, titleText, subtitleText, inner, frameOne, frameTwo, scrollView,
           frameThree);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
