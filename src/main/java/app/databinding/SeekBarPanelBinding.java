/*
 * Wraps the seek_bar_panel layout: a LinearLayout root with two section layouts, a SeekBar, two
 * text views, a nested scroll view and an included layout bound through InnerBinding. Both inflate
 * overloads end in bind. bind looks up seven IDs in a fixed order and either builds the binding
 * from all of them or throws, naming the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed references to R.layout.seek_bar_panel. titleText is panel_title_text and subtitleText is
 * tv_generate_copy. section and extraSection are separate LinearLayouts.
 */
public final class SeekBarPanelBinding implements ViewBinding {
   public final LinearLayout extraSection;

   public final InnerBinding inner;

   public final NestedScrollView scrollView;

   /**
    * Bound to seek_bar; this binding stores the reference only and sets no range, progress or
    * listener.
    */
   public final SeekBar seekBar;

   public final LinearLayout section;

   public final TextView subtitleText;

   public final TextView titleText;

   private final LinearLayout root;

   /**
    * Parameters follow bind's lookup order; extraSection comes last because extra_section is the
    * final ID checked.
    */
   private SeekBarPanelBinding(@NonNull LinearLayout root, @NonNull LinearLayout section,
       @NonNull SeekBar seekBar, @NonNull InnerBinding inner, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull NestedScrollView scrollView,
       @NonNull LinearLayout extraSection) {
     this.root = root;
     this.section = section;
     this.seekBar = seekBar;
     this.inner = inner;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.scrollView = scrollView;
     this.extraSection = extraSection;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated unattached and, when asked, added to parent by hand, so bind always receives the
     // layout root; a null parent with attachToParent true throws NullPointerException.
     View root = inflater.inflate(R.layout.seek_bar_panel, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SeekBarPanelBinding bind(@NonNull View rootView) {
     int id;
     // A break jumps to the throw below with id still set to the failing lookup. For example, if
     // both seek_bar and extra_section are absent, seek_bar is reported because it is checked
     // second.
     missingId: {
       id = R.id.section;
       LinearLayout section = ViewBindings.findChildViewById(rootView, id);
       if (section == null) {
         break missingId;
       }

       id = R.id.seek_bar;
       SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
       if (seekBar == null) {
         break missingId;
       }

       id = R.id._inner;
       View _inner = ViewBindings.findChildViewById(rootView, id);
       if (_inner == null) {
         break missingId;
       }
       // Runs only after _inner was found, so the included root passed here is non-null.
       InnerBinding inner = InnerBinding.bind(_inner);

       id = R.id.panel_title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.tv_generate_copy;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.scroll_view;
       NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
       if (scrollView == null) {
         break missingId;
       }

       id = R.id.extra_section;
       LinearLayout extraSection = ViewBindings.findChildViewById(rootView, id);
       if (extraSection == null) {
         break missingId;
       }

       // The cast requires a LinearLayout root; another type throws ClassCastException.
       return new SeekBarPanelBinding((LinearLayout) rootView, section, seekBar, inner, titleText,
           subtitleText, scrollView, extraSection);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
