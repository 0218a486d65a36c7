/*
 * Binds search_list, whose root is a RelativeLayout, to typed references: two EditTexts, a
 * RecyclerView, two TextViews and the toolbar include wrapped as InnerBinding. bind performs the
 * lookups and the construction. inflate and inflateAttach create the layout and then hand its root
 * to bind, so every path to a binding goes through the same checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class SearchListBinding implements ViewBinding {
    public final EditText filterInput;

    public final RecyclerView recyclerView;

    public final EditText searchInput;

    public final TextView subtitleView;

    public final InnerBinding toolbar;

    /**
     * Holds the view with id searchTitle.
     */
    public final TextView titleView;

    private final RelativeLayout rootView;

    /**
     * searchInput and filterInput are both EditText, and titleView and textView are both TextView.
     * The argument order in bind is therefore all that keeps each field on the right view.
     */
    private SearchListBinding(RelativeLayout relativeLayout, EditText editText, EditText editText2,
                              RecyclerView recyclerView, InnerBinding toolbar, TextView titleView,
                              TextView textView) {
        this.rootView = relativeLayout;
        this.searchInput = editText;
        this.filterInput = editText2;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = textView;
    }

    /**
     * Ids are checked in the order searchInput, filterInput, recyclerView, toolbar, searchTitle,
     * subtitleView, with i updated ahead of each lookup. If the first five are found and
     * subtitleView is not, the exception names subtitleView.
     */
    public static SearchListBinding bind(View view) {
        int i = R.id.searchInput;
        EditText editText = ViewBindings.findChildViewById(view, R.id.searchInput);
        if (editText != null) {
            i = R.id.filterInput;
            EditText editText2 = ViewBindings.findChildViewById(view, R.id.filterInput);
            if (editText2 != null) {
                i = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (findChildViewById != null) {
                        InnerBinding bind = InnerBinding.bind(findChildViewById);
                        i = R.id.searchTitle;
                        TextView textView = ViewBindings.findChildViewById(view, R.id.searchTitle);
                        if (textView != null) {
                            i = R.id.subtitleView;
                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.subtitleView);
                            if (textView2 != null) {
                                // The cast targets RelativeLayout, unlike the LinearLayout roots
                                // of most other bindings here, so bind must be given this layout's
                                // own root.
                                return new SearchListBinding((RelativeLayout) view, editText, editText2,
                                        recyclerView, bind, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses a null parent without attaching, so the inflater applies no layout_ attributes from the
     * root element.
     */
    public static SearchListBinding inflate(LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static SearchListBinding inflateAttach(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                  boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, not the parent. It
        // is then added manually only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.search_list, viewGroup, false);
        // With attachToParent true a non-null viewGroup is required, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
