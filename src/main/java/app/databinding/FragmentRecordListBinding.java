/*
 * Binds the record list layout, which holds a single list under a FrameLayout root. inflate always
 * ends in bind, which finds record_list or throws naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handle to the record list of R.layout.fragment_record_list. It is non-null once bind
 * returns.
 */
public final class FragmentRecordListBinding implements ViewBinding {
   /**
    * A bare RecyclerView; its adapter and layout manager must be supplied by whoever holds the
    * binding.
    */
   public final RecyclerView recordList;

   /**
    * A FrameLayout, unlike the LinearLayout roots of the other bindings here, so code that holds
    * getRoot's result sees this type.
    */
   private final FrameLayout root;

   private FragmentRecordListBinding(@NonNull FrameLayout root, @NonNull RecyclerView recordList) {
     this.root = root;
     this.recordList = recordList;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return root;
   }

   /**
    * Only the three-argument form exists, so callers always say whether to attach.
    */
   @NonNull
   public static FragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent supplies only the layout params; the view is attached below when asked, which then
     // requires a non-null parent.
     View root = inflater.inflate(R.layout.fragment_record_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentRecordListBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       // With a single lookup, the only failure message is one ending in ":id/record_list".
       id = R.id.record_list;
       RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
       if (recordList == null) {
         break missingId;
       }

       // The root must be a FrameLayout, or this cast throws ClassCastException.
       return new FragmentRecordListBinding((FrameLayout) rootView, recordList);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
