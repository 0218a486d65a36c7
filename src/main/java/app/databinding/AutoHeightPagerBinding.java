/*
 * Wraps the root LinearLayout of the auto_height_pager layout and exposes four typed children: a
 * TabLayout, a plain ViewPager, an AutoHeightViewPager and the toolbar include wrapped as
 * InnerBinding. Callers either inflate the layout, which runs bind on the new root, or call bind
 * on a root they already hold. Both paths return a fully populated binding or throw. The binding
 * keeps no state beyond the final references fixed at construction.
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
import com.dortanor.copywriting.material.AutoHeightViewPager;

public final class AutoHeightPagerBinding implements ViewBinding {
    public final AutoHeightViewPager autoHeightPager;

    public final TabLayout tabLayout;

    public final InnerBinding toolbar;

    public final ViewPager viewPager;

    private final LinearLayout rootView;

    private AutoHeightPagerBinding(LinearLayout linearLayout, TabLayout tabLayout, InnerBinding toolbar,
                                   ViewPager viewPager, AutoHeightViewPager autoHeightViewPager) {
        this.rootView = linearLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.autoHeightPager = autoHeightViewPager;
    }

    /**
     * Looks up each required child in a fixed order (tabLayout, toolbar, viewPager,
     * autoHeightPager) and stops at the first miss. i always holds the id being looked up, so the
     * thrown message names the first missing view. For example, when tabLayout exists but toolbar
     * does not, i is R.id.toolbar when control reaches the throw.
     */
    public static AutoHeightPagerBinding bind(View view) {
        int i = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout);
        if (tabLayout != null) {
            i = R.id.toolbar;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (findChildViewById != null) {
                InnerBinding bind = InnerBinding.bind(findChildViewById);
                i = R.id.viewPager;
                ViewPager viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager != null) {
                    i = R.id.autoHeightPager;
                    AutoHeightViewPager autoHeightViewPager = ViewBindings.findChildViewById(view, R.id.autoHeightPager);
                    if (autoHeightViewPager != null) {
                        // The cast assumes view is the layout's root LinearLayout; a root of
                        // another type throws ClassCastException here.
                        return new AutoHeightPagerBinding((LinearLayout) view, tabLayout, bind, viewPager, autoHeightViewPager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Only this three-argument form exists here. Passing attachToParent true with a null viewGroup
     * fails at addView.
     */
    public static AutoHeightPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                 boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.auto_height_pager, viewGroup, false);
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
