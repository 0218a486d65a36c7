/*
 * Builds and holds typed references for the detail_form2 layout. bind resolves every required
 * child by id and hands them to the private constructor, and the two inflate entry points create
 * the layout and then delegate to bind. Two of the children are includes, so their found roots are
 * passed to InnerBinding.bind and StatusIncludeBinding.bindBottomBar, and the resulting nested
 * bindings are kept instead of the raw views. The constructor is reached only after every lookup
 * has returned non-null.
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
 * Typed handles to the views of detail_form2, whose root is a LinearLayout. It holds two inputs,
 * three TextViews, a scroll view and two nested include bindings.
 */
public final class DetailFormBinding2 implements ViewBinding {
    /**
     * Holds the view found under R.id.contentInput, passed as the constructor's second EditText.
     */
    public final EditText etResult;

    public final TextView btnStart;

    /**
     * Holds the view found under R.id.filterInput, passed as the constructor's first EditText.
     */
    public final EditText etInput;

    public final NestedScrollView scrollView;

    public final StatusIncludeBinding bottomBar;

    public final InnerBinding titleBar;

    public final TextView tvResultTitle;

    public final TextView btnClear;

    private final LinearLayout rootView;

    /**
     * Nine arguments of repeating types: two EditTexts, then three TextViews in label, clear
     * button, start button order. The compiler cannot catch a swap among the same-typed ones.
     */
    private DetailFormBinding2(LinearLayout linearLayout, EditText editText, EditText editText2,
                               InnerBinding toolbar, TextView labelView, TextView clearButton,
                               TextView startButton, StatusIncludeBinding statusBar,
                               NestedScrollView scrollView) {
        this.rootView = linearLayout;
        this.etInput = editText;
        this.etResult = editText2;
        this.titleBar = toolbar;
        this.tvResultTitle = labelView;
        this.btnClear = clearButton;
        this.btnStart = startButton;
        this.bottomBar = statusBar;
        this.scrollView = scrollView;
    }

    /**
     * Checks eight ids in a fixed order (filterInput, contentInput, toolbar, labelView, btn_clear,
     * btn_start, status_bar, scrollView) and gives up at the first one not found under view. i is
     * reassigned before each lookup, so it equals the id of the failing lookup. For example, if
     * everything up to btn_clear resolves and btn_start is missing, the exception text ends with
     * btn_start's resource name.
     */
    public static DetailFormBinding2 bind(View view) {
        int i = R.id.filterInput;
        EditText editText = ViewBindings.findChildViewById(view, R.id.filterInput);
        if (editText != null) {
            i = R.id.contentInput;
            EditText editText2 = ViewBindings.findChildViewById(view, R.id.contentInput);
            if (editText2 != null) {
                i = R.id.toolbar;
                View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
                if (findChildViewById != null) {
                    // The toolbar include's root is wrapped before the remaining lookups, so this
                    // nested binding is built even when a later lookup then fails.
                    InnerBinding bind = InnerBinding.bind(findChildViewById);
                    i = R.id.labelView;
                    TextView labelView = ViewBindings.findChildViewById(view, R.id.labelView);
                    if (labelView != null) {
                        i = R.id.btn_clear;
                        TextView clearButton = ViewBindings.findChildViewById(view, R.id.btn_clear);
                        if (clearButton != null) {
                            i = R.id.btn_start;
                            TextView startButton = ViewBindings.findChildViewById(view, R.id.btn_start);
                            if (startButton != null) {
                                i = R.id.status_bar;
                                View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.status_bar);
                                if (findChildViewById2 != null) {
                                    // The status bar include is wrapped the same way, through
                                    // StatusIncludeBinding.bindBottomBar (the result page's bar).
                                    StatusIncludeBinding bind2 = StatusIncludeBinding.bindBottomBar(findChildViewById2);
                                    i = R.id.scrollView;
                                    NestedScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollView);
                                    if (scrollView != null) {
                                        // Argument order must match the constructor: filterInput
                                        // goes to etInput and contentInput to etResult, then
                                        // labelView, btn_clear and btn_start fill tvResultTitle,
                                        // btnClear and btnStart.
                                        return new DetailFormBinding2((LinearLayout) view, editText, editText2, bind, labelView, clearButton, startButton, bind2, scrollView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with a null parent and without attaching, so the inflater applies no layout_
     * attributes from the root element.
     */
    public static DetailFormBinding2 inflate(LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static DetailFormBinding2 inflateAttach(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                   boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root. The attachToParent flag
        // decides separately whether it is added to viewGroup.
        View inflate = layoutInflater.inflate(R.layout.detail_form2, viewGroup, false);
        // A true attachToParent with a null viewGroup throws NullPointerException on addView;
        // inflate avoids this by always passing false.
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
