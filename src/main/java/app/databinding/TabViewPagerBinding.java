/*
 * Binds tab_view_pager, a LinearLayout root holding a TabLayout, the toolbar include wrapped as
 * InnerBinding, and a ViewPager. inflate and inflateAttach create the layout and run bind on it.
 * bind throws on the first missing child and otherwise builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dortanor.copywriting.R;

public final class TabViewPagerBinding implements ViewBinding {
    public final TabLayout tabLayout;

    public final InnerBinding toolbar;

    public final ViewPager viewPager;

    private final LinearLayout rootView;

    private TabViewPagerBinding(LinearLayout linearLayout, TabLayout tabLayout, InnerBinding toolbar,
                                ViewPager viewPager) {
        this.rootView = linearLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static TabViewPagerBinding bind(View view) {
        int i = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout);
        if (tabLayout != null) {
            i = R.id.toolbar;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (findChildViewById != null) {
                InnerBinding bind = InnerBinding.bind(findChildViewById);
                // i is not advanced before this lookup; it still holds R.id.toolbar here and
                // changes to R.id.viewPager only after the pager lookup has failed.
                ViewPager viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager != null) {
                    return new TabViewPagerBinding((LinearLayout) view, tabLayout, bind, viewPager);
                }
                // Reached only when viewPager is missing. Setting i here lets the throw below name
                // viewPager: with tabLayout and toolbar present, the message reports viewPager,
                // not toolbar.
                i = R.id.viewPager;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Null parent and no attaching, so no parent layout params are applied to the root.
     */
    public static TabViewPagerBinding inflate(LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static TabViewPagerBinding inflateAttach(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                    boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.tab_view_pager, viewGroup, false);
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
