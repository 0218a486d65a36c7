/*
 * Resolves the info_panel layout into typed fields on a RelativeLayout root. Both inflate
 * overloads delegate to bind, which checks fourteen IDs in a fixed order and builds the instance
 * only when all are present. The first missing ID stops the lookups and is reported by resource
 * name in a NullPointerException. Because of this, the order of the checks decides which ID a
 * broken layout reports.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed references to R.layout.info_panel: four rows, four texts, four icons, plus section1 and
 * flContent. The icon field names drop the row_ prefix, running from icon1 as row_icon_1 to icon4
 * as row_icon_4. frame is flContent.
 */
public final class InfoPanelBinding implements ViewBinding {
   public final FrameLayout frame;

   public final ImageView icon1;

   public final ImageView icon2;

   public final ImageView icon3;

   public final ImageView icon4;

   /**
    * row1, row2 and row4 are looked up by IDs without an underscore, while row3 uses row_3.
    */
   public final LinearLayout row1;

   public final LinearLayout row2;

   public final LinearLayout row3;

   public final LinearLayout row4;

   public final LinearLayout section1;

   /**
    * text1 to text4 come from text_1 to text_4.
    */
   public final TextView text1;

   public final TextView text2;

   public final TextView text3;

   public final TextView text4;

   private final RelativeLayout root;

   /**
    * Parameters follow bind's lookup order, not field order, which is why frame sits between row2
    * and icon1 and why row3 and row4 come last.
    */
   private InfoPanelBinding(@NonNull RelativeLayout root, @NonNull LinearLayout section1,
       @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
       @NonNull TextView text4, @NonNull LinearLayout row1, @NonNull LinearLayout row2,
       @NonNull FrameLayout frame, @NonNull ImageView icon1, @NonNull ImageView icon2,
       @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull LinearLayout row3,
       @NonNull LinearLayout row4) {
     this.root = root;
     this.section1 = section1;
     this.text1 = text1;
     this.text2 = text2;
     this.text3 = text3;
     this.text4 = text4;
     this.row1 = row1;
     this.row2 = row2;
     this.frame = frame;
     this.icon1 = icon1;
     this.icon2 = icon2;
     this.icon3 = icon3;
     this.icon4 = icon4;
     this.row3 = row3;
     this.row4 = row4;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   @NonNull
   public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated without attaching, so the returned view is the layout's root; attachToParent with
     // a null parent throws NullPointerException at addView.
     View root = inflater.inflate(R.layout.info_panel, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static InfoPanelBinding bind(@NonNull View rootView) {
     // Holds the ID of the lookup in progress, so after a break it is the first absent view; with
     // text_2 and flContent both missing, the error names text_2.
     int id;
     missingId: {
       id = R.id.section1;
       LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
       if (section1 == null) {
         break missingId;
       }

       id = R.id.text_1;
       TextView text1 = ViewBindings.findChildViewById(rootView, id);
       if (text1 == null) {
         break missingId;
       }

       id = R.id.text_2;
       TextView text2 = ViewBindings.findChildViewById(rootView, id);
       if (text2 == null) {
         break missingId;
       }

       id = R.id.text_3;
       TextView text3 = ViewBindings.findChildViewById(rootView, id);
       if (text3 == null) {
         break missingId;
       }

       id = R.id.text_4;
       TextView text4 = ViewBindings.findChildViewById(rootView, id);
       if (text4 == null) {
         break missingId;
       }

       id = R.id.row1;
       LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
       if (row1 == null) {
         break missingId;
       }

       id = R.id.row2;
       LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
       if (row2 == null) {
         break missingId;
       }

       // The content frame is looked up between the rows and the icons, so an absent flContent is
       // reported before any row_icon ID is checked.
       id = R.id.flContent;
       FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
       if (frame == null) {
         break missingId;
       }

       id = R.id.row_icon_1;
       ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
       if (icon1 == null) {
         break missingId;
       }

       id = R.id.row_icon_2;
       ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
       if (icon2 == null) {
         break missingId;
       }

       id = R.id.row_icon_3;
       ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
       if (icon3 == null) {
         break missingId;
       }

       id = R.id.row_icon_4;
       ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
       if (icon4 == null) {
         break missingId;
       }

       // row_3 and row4 are checked after the icons. So if row_3 and row_icon_4 are both absent,
       // the error names row_icon_4.
       id = R.id.row_3;
       LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
       if (row3 == null) {
         break missingId;
       }

       id = R.id.row4;
       LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
       if (row4 == null) {
         break missingId;
       }

       // Reached only after all fourteen lookups found their views; the cast throws
       // ClassCastException if the root is not a RelativeLayout.
       return new InfoPanelBinding((RelativeLayout) rootView, section1, text1, text2, text3,
           text4, row1, row2, frame, icon1, icon2, icon3, icon4, row3, row4);
     }
     // getResourceName expands the numeric ID into its package:id/entry form, so the message
     // carries an entry name such as row4.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
