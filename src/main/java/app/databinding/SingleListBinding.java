/*
 * Binds single_list, a FrameLayout root with one RecyclerView child. bind looks up that child by
 * R.id.firstList, the same id dual_list_refresh uses, and inflate creates the layout and routes
 * its root through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class SingleListBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    private final FrameLayout rootView;

    private SingleListBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView;
    }

    public static SingleListBinding bind(View view) {
        // With a single lookup no id variable is needed; a miss throws with firstList's resource
        // name directly.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.firstList);
        if (recyclerView != null) {
            return new SingleListBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.firstList)));
    }

    public static SingleListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.single_list, viewGroup, false);
        if (attachToParent) {
            // addView on a null viewGroup throws, so attachToParent true needs a parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
