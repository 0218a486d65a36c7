/*
 * Wraps the list_content layout, a LinearLayout root holding a RecyclerView and an included layout
 * bound through InnerBinding. inflate funnels into bind, which checks both IDs before constructing
 * the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class ListContentBinding implements ViewBinding {
   public final InnerBinding inner;

   /**
    * Bound to recycler_view; this binding only holds the reference, and setting an adapter or
    * layout manager is left to callers.
    */
   public final RecyclerView recyclerView;

   private final LinearLayout root;

   private ListContentBinding(@NonNull LinearLayout root,
       @NonNull RecyclerView recyclerView, @NonNull InnerBinding inner) {
     this.root = root;
     this.recyclerView = recyclerView;
     this.inner = inner;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ListContentBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ListContentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent, when given, only supplies layout params. Attaching is done by hand, so
     // attachToParent true requires a non-null parent.
     View root = inflater.inflate(R.layout.list_content, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ListContentBinding bind(@NonNull View rootView) {
     int id;
     // recycler_view is checked before _inner, so if both are absent the error names
     // recycler_view.
     missingId: {
       id = R.id.recycler_view;
       RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       id = R.id._inner;
       View _inner = ViewBindings.findChildViewById(rootView, id);
       if (_inner == null) {
         break missingId;
       }
       InnerBinding inner = InnerBinding.bind(_inner);

       // The cast requires a LinearLayout root.
       return new ListContentBinding((LinearLayout) rootView, recyclerView, inner);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
