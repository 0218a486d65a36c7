/*
 * Binds dual_list_refresh, a LinearLayout root containing two RecyclerViews and a
 * SwipeRefreshLayout. bind resolves the three children in order and either builds the binding or
 * throws, naming the first one missing. inflate produces the root and routes it through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class DualListRefreshBinding implements ViewBinding {
    public final RecyclerView firstList;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView secondList;

    private final LinearLayout rootView;

    private DualListRefreshBinding(LinearLayout linearLayout, RecyclerView recyclerView,
                                   RecyclerView recyclerView2, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = linearLayout;
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
        this.refreshLayout = swipeRefreshLayout;
    }

    /**
     * Lookup order is firstList, secondList, refreshLayout, and i tracks the id currently sought.
     * If firstList and secondList resolve but refreshLayout does not, the exception names
     * refreshLayout.
     */
    public static DualListRefreshBinding bind(View view) {
        int i = R.id.firstList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.firstList);
        if (recyclerView != null) {
            i = R.id.secondList;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(view, R.id.secondList);
            if (recyclerView2 != null) {
                i = R.id.refreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.refreshLayout);
                if (swipeRefreshLayout != null) {
                    // Both lists are passed in the order found, so firstList and secondList land
                    // in the fields of the same name. The cast requires view to be the layout's
                    // LinearLayout root.
                    return new DualListRefreshBinding((LinearLayout) view, recyclerView, recyclerView2, swipeRefreshLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflated without attaching so the layout root comes back. It is added to viewGroup only when
     * attachToParent is true.
     */
    public static DualListRefreshBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                 boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dual_list_refresh, viewGroup, false);
        // With attachToParent true, viewGroup must not be null, because addView is called on it
        // directly.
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
