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
 * Typed handles to the views of R.layout.fragment_mine. The fields keep the one-letter names
 * MineFragment reads: b and c are the top and bottom menu grids; n is the avatar and o the user
 * name; g is the member title, l the expiry text and m the member button; e, h and j are the
 * quota, used and remaining counts with the labels f, i and k; q is the member card and r the
 * count row. Every field is non-null once bind returns.
 */
public final class FragmentMineBinding implements ViewBinding {
   public final RecyclerView b;

   public final RecyclerView c;

   public final TextView e;

   public final TextView f;

   public final TextView g;

   public final TextView h;

   public final TextView i;

   public final TextView j;

   public final TextView k;

   public final TextView l;

   public final TextView m;

   public final ImageView n;

   public final TextView o;

   public final LinearLayout q;

   public final LinearLayout r;

   private final LinearLayout root;

   private FragmentMineBinding(@NonNull LinearLayout root, @NonNull RecyclerView b,
       @NonNull RecyclerView c, @NonNull TextView e, @NonNull TextView f, @NonNull TextView g,
       @NonNull TextView h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k,
       @NonNull TextView l, @NonNull TextView m, @NonNull ImageView n, @NonNull TextView o,
       @NonNull LinearLayout q, @NonNull LinearLayout r) {
     this.root = root;
     this.b = b;
     this.c = c;
     this.e = e;
     this.f = f;
     this.g = g;
     this.h = h;
     this.i = i;
     this.j = j;
     this.k = k;
     this.l = l;
     this.m = m;
     this.n = n;
     this.o = o;
     this.q = q;
     this.r = r;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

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
       id = R.id.rv_top_menu;
       RecyclerView b = ViewBindings.findChildViewById(rootView, id);
       if (b == null) {
         break missingId;
       }

       id = R.id.rv_bottom_menu;
       RecyclerView c = ViewBindings.findChildViewById(rootView, id);
       if (c == null) {
         break missingId;
       }

       id = R.id.tv_total_count;
       TextView e = ViewBindings.findChildViewById(rootView, id);
       if (e == null) {
         break missingId;
       }

       id = R.id.tv_total_label;
       TextView f = ViewBindings.findChildViewById(rootView, id);
       if (f == null) {
         break missingId;
       }

       id = R.id.tv_vip_title;
       TextView g = ViewBindings.findChildViewById(rootView, id);
       if (g == null) {
         break missingId;
       }

       id = R.id.tv_used_count;
       TextView h = ViewBindings.findChildViewById(rootView, id);
       if (h == null) {
         break missingId;
       }

       id = R.id.tv_used_label;
       TextView i = ViewBindings.findChildViewById(rootView, id);
       if (i == null) {
         break missingId;
       }

       id = R.id.tv_remain_count;
       TextView j = ViewBindings.findChildViewById(rootView, id);
       if (j == null) {
         break missingId;
       }

       id = R.id.tv_remain_label;
       TextView k = ViewBindings.findChildViewById(rootView, id);
       if (k == null) {
         break missingId;
       }

       id = R.id.tv_vip_expire;
       TextView l = ViewBindings.findChildViewById(rootView, id);
       if (l == null) {
         break missingId;
       }

       id = R.id.tv_vip_open;
       TextView m = ViewBindings.findChildViewById(rootView, id);
       if (m == null) {
         break missingId;
       }

       id = R.id.user_avatar;
       ImageView n = ViewBindings.findChildViewById(rootView, id);
       if (n == null) {
         break missingId;
       }

       id = R.id.user_name;
       TextView o = ViewBindings.findChildViewById(rootView, id);
       if (o == null) {
         break missingId;
       }

       id = R.id.vip_layout;
       LinearLayout q = ViewBindings.findChildViewById(rootView, id);
       if (q == null) {
         break missingId;
       }

       id = R.id.words_layout;
       LinearLayout r = ViewBindings.findChildViewById(rootView, id);
       if (r == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new FragmentMineBinding((LinearLayout) rootView, b, c, e, f, g, h, i, j, k, l, m,
           n, o, q, r);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
