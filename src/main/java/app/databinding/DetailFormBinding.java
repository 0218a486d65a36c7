/*
 * Inflates or wraps the detail_form layout and resolves its child views by ID into final fields,
 * so callers get typed references instead of repeated lookups. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so every instance comes from a fully
 * checked view tree. bind looks views up one at a time in a fixed order and stops at the first
 * absent one, reporting it by resource name. Two lookups yield included layouts, which are wrapped
 * in their own binding objects rather than stored as plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed references to R.layout.detail_form: 20 views plus the root. title is bound to
 * caption_text, not to a title ID. agreementLayout (controls) and titleBar (_inner) are included
 * layouts with their own bindings. Each field is non-null after bind.
 */
public final class DetailFormBinding implements ViewBinding {
   /**
    * Bound to the view with ID divider and typed as a plain View, so only View methods are
    * available without a cast.
    */
   public final View vRegisterDivider;

   /**
    * edit_1, edit_2 and edit_3 map to etPhone, etPassword and etConfirmPassword in that order.
    */
   public final EditText etPhone;

   public final EditText etPassword;

   public final EditText etConfirmPassword;

   public final ControlsBinding agreementLayout;

   public final ImageView ivClearPhone;

   public final ImageView ivPasswordVisible;

   public final ImageView ivPasswordVisibleConfirm;

   public final InnerBinding titleBar;

   public final TextView btnSubmit;

   public final TextView tvForgotPassword;

   public final TextView tvRegister;

   public final TextView tvRegisterTip;

   /**
    * Declared as a TextView despite its prefix, matching the TextView lookup of ivWechatLogin in
    * bind.
    */
   public final TextView ivWechatLogin;

   /**
    * Bound to the view with ID container.
    */
   public final LinearLayout llConfirmPassword;

   /**
    * Bound to frame_1, while frame2 and frame3 keep the IDs frame_2 and frame_3.
    */
   public final FrameLayout llOtherLogin;

   public final FrameLayout frame2;

   public final FrameLayout frame3;

   public final NestedScrollView scrollView;

   public final TextView title;

   /**
    * The inflated top-level view; bind casts it to RelativeLayout, so the layout root must be one.
    */
   private final RelativeLayout root;

   /**
    * Parameters arrive in bind's lookup order, which differs from field order; label1 to label5
    * become btnSubmit, tvForgotPassword, tvRegister, tvRegisterTip and ivWechatLogin.
    */
   private DetailFormBinding(@NonNull RelativeLayout root, @NonNull View divider,
       @NonNull EditText edit1, @NonNull EditText edit2, @NonNull EditText edit3,
       @NonNull ControlsBinding controls, @NonNull ImageView icon1, @NonNull ImageView icon2,
       @NonNull ImageView icon3, @NonNull LinearLayout container, @NonNull TextView title,
       @NonNull InnerBinding inner, @NonNull TextView label1, @NonNull TextView label2,
       @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
       @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
       @NonNull NestedScrollView scrollView) {
     this.root = root;
     this.vRegisterDivider = divider;
     this.etPhone = edit1;
     this.etPassword = edit2;
     this.etConfirmPassword = edit3;
     this.agreementLayout = controls;
     this.ivClearPhone = icon1;
     this.ivPasswordVisible = icon2;
     this.ivPasswordVisibleConfirm = icon3;
     this.llConfirmPassword = container;
     this.title = title;
     this.titleBar = inner;
     this.btnSubmit = label1;
     this.tvForgotPassword = label2;
     this.tvRegister = label3;
     this.tvRegisterTip = label4;
     this.ivWechatLogin = label5;
     this.llOtherLogin = frame1;
     this.frame2 = frame2;
     this.frame3 = frame3;
     this.scrollView = scrollView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   @NonNull
   public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes no parent, so the root gets no layout params from a container and is not attached
     // anywhere; the caller decides where getRoot() goes.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
     // than parent, while parent still supplies its layout params.
     View root = inflater.inflate(R.layout.detail_form, parent, false);
     if (attachToParent) {
       // parent must be non-null when attachToParent is true, or this call throws a
       // NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DetailFormBinding bind(@NonNull View rootView) {
     int id;
     // Each lookup overwrites id first, so when a break leaves the block, id names the first
     // missing view in this order. For example, if tvRegister and frame_2 are both absent, the error
     // names tvRegister.
     missingId: {
       id = R.id.divider;
       View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
       }

       id = R.id.edit_1;
       EditText edit1 = ViewBindings.findChildViewById(rootView, id);
       if (edit1 == null) {
         break missingId;
       }

       id = R.id.edit_2;
       EditText edit2 = ViewBindings.findChildViewById(rootView, id);
       if (edit2 == null) {
         break missingId;
       }

       id = R.id.edit_3;
       EditText edit3 = ViewBindings.findChildViewById(rootView, id);
       if (edit3 == null) {
         break missingId;
       }

       id = R.id.controls;
       // The include is first found as a plain View and only then wrapped, so an absent controls
       // ID is reported here before ControlsBinding.bind runs.
       View _controls = ViewBindings.findChildViewById(rootView, id);
       if (_controls == null) {
         break missingId;
       }
       ControlsBinding controls = ControlsBinding.bind(_controls);

       id = R.id.ivClearPhone;
       ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
       if (icon1 == null) {
         break missingId;
       }

       id = R.id.ivPasswordVisible;
       ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
       if (icon2 == null) {
         break missingId;
       }

       id = R.id.ivPasswordVisibleConfirm;
       ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
       if (icon3 == null) {
         break missingId;
       }

       id = R.id.container;
       LinearLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
       }

       // The field for caption_text is named title.
       id = R.id.caption_text;
       TextView title = ViewBindings.findChildViewById(rootView, id);
       if (title == null) {
         break missingId;
       }

       id = R.id._inner;
       View _inner = ViewBindings.findChildViewById(rootView, id);
       if (_inner == null) {
         break missingId;
       }
       // Same two-step pattern as controls: the view found under _inner becomes the root handed to
       // InnerBinding.bind.
       InnerBinding inner = InnerBinding.bind(_inner);

       id = R.id.loginButton;
       TextView label1 = ViewBindings.findChildViewById(rootView, id);
       if (label1 == null) {
         break missingId;
       }

       id = R.id.forgotPasswordTextView;
       TextView label2 = ViewBindings.findChildViewById(rootView, id);
       if (label2 == null) {
         break missingId;
       }

       id = R.id.tvRegister;
       TextView label3 = ViewBindings.findChildViewById(rootView, id);
       if (label3 == null) {
         break missingId;
       }

       id = R.id.label_4;
       TextView label4 = ViewBindings.findChildViewById(rootView, id);
       if (label4 == null) {
         break missingId;
       }

       id = R.id.ivWechatLogin;
       TextView label5 = ViewBindings.findChildViewById(rootView, id);
       if (label5 == null) {
         break missingId;
       }

       id = R.id.frame_1;
       FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
       if (frame1 == null) {
         break missingId;
       }

       id = R.id.frame_2;
       FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
       if (frame2 == null) {
         break missingId;
       }

       id = R.id.frame_3;
       FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
       if (frame3 == null) {
         break missingId;
       }

       id = R.id.scroll_view;
       NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       // Reached only when all 20 lookups succeeded, so every constructor argument is non-null;
       // the cast throws ClassCastException if the root is not a RelativeLayout.
       return new DetailFormBinding((RelativeLayout) rootView, divider, edit1, edit2, edit3,
           controls, icon1, icon2, icon3, container, title, inner, label1, label2, label3, label4,
           label5, frame1, frame2, frame3, scrollView);
     }
     // Reached only through a break. getResourceName turns the numeric ID into a full
     // package:id/entry name, so if edit_2 is the first absent view the message ends in id/edit_2.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
