/*
 * Binds the mine page layout into fifteen typed fields: two menu lists, the count and label pairs,
 * the VIP texts, the user views and two section layouts. The layout is inflated only through the
 * three-argument inflate, whose result is handed to bind. bind looks up each id in field order and
 * returns only when all fifteen are found, throwing otherwise with the first missing id. The root
 * must be a LinearLayout for the final cast to succeed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handles to the views of R.layout.fragment_mine, each field named for its view id. Every
 * field is non-null once bind returns.
 */
public final class FragmentMineBinding implements ViewBinding {
   /**
    * The two lists are plain RecyclerViews here; their adapters and layout managers must be set by
    * whoever holds the binding.
    */
   public final RecyclerView rvTopMenu;

   public final RecyclerView rvBottomMenu;

   /**
    * The count and label views come in pairs: total, used and remain each have a Count field and a
    * Label field, bound from matching ids.
    */
   public final TextView tvTotalCount;

   public final TextView tvTotalLabel;

   public final TextView tvVipTitle;

   public final TextView tvUsedCount;

   public final TextView tvUsedLabel;

   public final TextView tvRemainCount;

   public final TextView tvRemainLabel;

   public final TextView tvVipExpire;

   public final TextView tvVipOpen;

   /**
    * The only ImageView in this binding; every other leaf field is a TextView.
    */
   public final ImageView userAvatar;

   public final TextView userName;

   /**
    * vipLayout and wordsLayout are LinearLayouts, so the cast in findChildViewById succeeds only
    * if those ids sit on LinearLayouts in the XML.
    */
   public final LinearLayout vipLayout;

   public final LinearLayout wordsLayout;

   private final LinearLayout root;

   private FragmentMineBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvTopMenu,
       @NonNull RecyclerView rvBottomMenu, @NonNull TextView tvTotalCount,
       @NonNull TextView tvTotalLabel, @NonNull TextView tvVipTitle, @NonNull TextView tvUsedCount,
       @NonNull TextView tvUsedLabel, @NonNull TextView tvRemainCount,
       @NonNull TextView tvRemainLabel, @NonNull TextView tvVipExpire, @NonNull TextView tvVipOpen,
       @NonNull ImageView userAvatar, @NonNull TextView userName, @NonNull LinearLayout vipLayout,
       @NonNull LinearLayout wordsLayout) {
     this.root = root;
     this.rvTopMenu = rvTopMenu;
     this.rvBottomMenu = rvBottomMenu;
     this.tvTotalCount = tvTotalCount;
     this.tvTotalLabel = tvTotalLabel;
     this.tvVipTitle = tvVipTitle;
     this.tvUsedCount = tvUsedCount;
     this.tvUsedLabel = tvUsedLabel;
     this.tvRemainCount = tvRemainCount;
     this.tvRemainLabel = tvRemainLabel;
     this.tvVipExpire = tvVipExpire;
     this.tvVipOpen = tvVipOpen;
     this.userAvatar = userAvatar;
     this.userName = userName;
     this.vipLayout = vipLayout;
     this.wordsLayout = wordsLayout;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * There is no one-argument form, so callers always pass a parent and the attach flag; inside
    * onCreateView, attachToParent should be false, because the fragment manager adds the returned
    * view and a view that already has a parent cannot be added again.
    */
   @NonNull
   public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent supplies only the layout params; the view is attached below when asked, which then
     // requires a non-null parent.
     View root = inflater.inflate(R.layout.fragment_mine, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentMineBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       // findChildViewById casts to the declared type, so an id on a view of another class fails
       // with ClassCastException, not with the missing-view message.
       id = R.id.rv_top_menu;
       RecyclerView rvTopMenu = ViewBindings.findChildViewById(rootView, id);
       if (rvTopMenu == null) {
         break missingId;
       }

       id = R.id.rv_bottom_menu;
       RecyclerView rvBottomMenu = ViewBindings.findChildViewById(rootView, id);
       if (rvBottomMenu == null) {
         break missingId;
       }

       id = R.id.tv_total_count;
       TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
       if (tvTotalCount == null) {
         break missingId;
       }

       id = R.id.tv_total_label;
       TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
       if (tvTotalLabel == null) {
         break missingId;
       }

       id = R.id.tv_vip_title;
       TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
       if (tvVipTitle == null) {
         break missingId;
       }

       id = R.id.tv_used_count;
       TextView tvUsedCount = ViewBindings.findChildViewById(rootView, id);
       if (tvUsedCount == null) {
         break missingId;
       }

       id = R.id.tv_used_label;
       TextView tvUsedLabel = ViewBindings.findChildViewById(rootView, id);
       if (tvUsedLabel == null) {
         break missingId;
       }

       id = R.id.tv_remain_count;
       TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
       if (tvRemainCount == null) {
         break missingId;
       }

       id = R.id.tv_remain_label;
       TextView tvRemainLabel = ViewBindings.findChildViewById(rootView, id);
       if (tvRemainLabel == null) {
         break missingId;
       }

       id = R.id.tv_vip_expire;
       TextView tvVipExpire = ViewBindings.findChildViewById(rootView, id);
       if (tvVipExpire == null) {
         break missingId;
       }

       id = R.id.tv_vip_open;
       TextView tvVipOpen = ViewBindings.findChildViewById(rootView, id);
       if (tvVipOpen == null) {
         break missingId;
       }

       id = R.id.user_avatar;
       ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
       if (userAvatar == null) {
         break missingId;
       }

       id = R.id.user_name;
       TextView userName = ViewBindings.findChildViewById(rootView, id);
       if (userName == null) {
         break missingId;
       }

       id = R.id.vip_layout;
       LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
       if (vipLayout == null) {
         break missingId;
       }

       // Only reached once the fourteen views before it have been found.
       id = R.id.words_layout;
       LinearLayout wordsLayout = ViewBindings.findChildViewById(rootView, id);
       if (wordsLayout == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new FragmentMineBinding((LinearLayout) rootView, rvTopMenu, rvBottomMenu,
           tvTotalCount, tvTotalLabel, tvVipTitle, tvUsedCount, tvUsedLabel, tvRemainCount,
           tvRemainLabel, tvVipExpire, tvVipOpen, userAvatar, userName, vipLayout, wordsLayout);
     }
     // With only user_name missing, the lookups pass rv_top_menu through user_avatar, then break
     // with id equal to R.id.user_name, so the message ends in ":id/user_name".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
