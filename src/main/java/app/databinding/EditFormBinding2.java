/*
 * Resolves the views of edit_form2 and keeps them as final public fields. bind checks six ids and
 * throws on the first miss. It wraps the toolbar include with InnerBinding.bind and the status bar
 * include with StatusIncludeBinding.bind. inflate and inflateAttach both end in bind on a freshly
 * inflated root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

/**
 * Typed handles to the views of edit_form2, whose root is a LinearLayout. toolbar and statusBar are
 * nested bindings over included layouts, not plain views.
 */
public final class EditFormBinding2 implements ViewBinding {
    public final LinearLayout container;

    public final EditText editText;

    public final StatusIncludeBinding statusBar;

    public final NestedScrollView scrollView;

    public final InnerBinding toolbar;

    /**
     * Holds the view with id editTitle.
     */
    public final TextView titleView;

    private final LinearLayout rootView;

    private EditFormBinding2(LinearLayout linearLayout, EditText editText, InnerBinding toolbar,
                             TextView titleView, StatusIncludeBinding statusBar, NestedScrollView scrollView,
                             LinearLayout container) {
        this.rootView = linearLayout;
        this.editText = editText;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.statusBar = statusBar;
        this.scrollView = scrollView;
        this.container = container;
    }

    /**
     * Lookups run in the order editText, toolbar, editTitle, status_bar, scrollView, container. i
     * is set just before each lookup. For example, when editText and toolbar resolve but editTitle
     * does not, the thrown message carries editTitle's resource name rather than toolbar's.
     */
    public static EditFormBinding2 bind(View view) {
        int i = R.id.editText;
        EditText editText = ViewBindings.findChildViewById(view, R.id.editText);
        if (editText != null) {
            i = R.id.toolbar;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (findChildViewById != null) {
                InnerBinding bind = InnerBinding.bind(findChildViewById);
                i = R.id.editTitle;
                TextView titleView = ViewBindings.findChildViewById(view, R.id.editTitle);
                if (titleView != null) {
                    i = R.id.status_bar;
                    View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.status_bar);
                    if (findChildViewById2 != null) {
                        // This layout's status bar is wrapped with the plain
                        // StatusIncludeBinding.bind, whereas detail_form2 wraps its own with
                        // bindBottomBar.
                        StatusIncludeBinding bind2 = StatusIncludeBinding.bind(findChildViewById2);
                        i = R.id.scrollView;
                        NestedScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollView);
                        if (scrollView != null) {
                            i = R.id.container;
                            LinearLayout container = ViewBindings.findChildViewById(view, R.id.container);
                            if (container != null) {
                                // The cast requires the inflated or supplied root to be a
                                // LinearLayout, the type getRoot returns.
                                return new EditFormBinding2((LinearLayout) view, editText, bind, titleView, bind2, scrollView, container);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent and false, so the root is created without parent layout params and is
     * never attached.
     */
    public static EditFormBinding2 inflate(LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static EditFormBinding2 inflateAttach(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                 boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.edit_form2, viewGroup, false);
        // Calling with attachToParent true and a null viewGroup throws NullPointerException at
        // addView.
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
