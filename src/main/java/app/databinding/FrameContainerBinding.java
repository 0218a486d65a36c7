/*
 * Wraps the frame_container layout, a ConstraintLayout root whose one bound child is a
 * FrameLayout, and exposes that frame as a typed field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class FrameContainerBinding implements ViewBinding {
   /**
    * Bound to the view with ID container_frame.
    */
   public final FrameLayout frame;

   private final ConstraintLayout root;

   private FrameContainerBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout frame) {
     this.root = root;
     this.frame = frame;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return root;
   }

   @NonNull
   public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated without attaching, so bind sees the layout root; a true attachToParent needs a
     // non-null parent.
     View root = inflater.inflate(R.layout.frame_container, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FrameContainerBinding bind(@NonNull View rootView) {
     // A single lookup needs no labeled block, so the failure is thrown directly, naming
     // container_frame by its full resource name.
     int id = R.id.container_frame;
     FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
     if (frame == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
     // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
     // ClassCastException.
     return new FrameContainerBinding((ConstraintLayout) rootView, frame);
   }
}
