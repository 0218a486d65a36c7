/*
 * Binds title_bar, a LinearLayout root holding the toolbar include, wrapped as InnerBinding, and a
 * TextView. inflate and inflateAttach create the layout and run bind on it. bind either returns
 * the binding or throws, naming the missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class TitleBarBinding implements ViewBinding {
    public final InnerBinding toolbar;

    public final TextView titleView;

    private final LinearLayout rootView;

    private TitleBarBinding(LinearLayout linearLayout, InnerBinding toolbar, TextView titleView) {
        this.rootView = linearLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public static TitleBarBinding bind(View view) {
        // Only the toolbar id is assigned up front; the titleView id goes into i after its own
        // lookup fails.
        int i = R.id.toolbar;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (findChildViewById != null) {
            InnerBinding bind = InnerBinding.bind(findChildViewById);
            TextView titleView = ViewBindings.findChildViewById(view, R.id.titleView);
            if (titleView != null) {
                // The cast requires a LinearLayout root, matching getRoot.
                return new TitleBarBinding((LinearLayout) view, bind, titleView);
            }
            // Reached only when titleView is missing, so the message names titleView. When the
            // toolbar itself is missing this assignment is skipped and i keeps R.id.toolbar.
            i = R.id.titleView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TitleBarBinding inflate(LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static TitleBarBinding inflateAttach(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. Attaching to viewGroup
        // happens only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.title_bar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
