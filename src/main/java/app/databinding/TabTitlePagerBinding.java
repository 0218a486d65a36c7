/*
 * Binds tab_title_pager, a FrameLayout root holding a TabLayout, a TextView and a ViewPager. bind
 * resolves them and throws on the first one missing. inflate produces a new root and passes it
 * through bind. Nothing here links the TabLayout to the ViewPager.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dortanor.copywriting.R;

public final class TabTitlePagerBinding implements ViewBinding {
    public final TabLayout tabLayout;

    /**
     * Holds the view with id tabTitle.
     */
    public final TextView titleView;

    public final ViewPager viewPager;

    private final FrameLayout rootView;

    private TabTitlePagerBinding(FrameLayout frameLayout, TabLayout tabLayout, TextView titleView,
                                 ViewPager viewPager) {
        this.rootView = frameLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    /**
     * Checks tabLayout, tabTitle and viewPager in that order, and i names the id being sought. If
     * tabLayout resolves but tabTitle does not, the message reports tabTitle.
     */
    public static TabTitlePagerBinding bind(View view) {
        int i = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout);
        if (tabLayout != null) {
            i = R.id.tabTitle;
            TextView titleView = ViewBindings.findChildViewById(view, R.id.tabTitle);
            if (titleView != null) {
                i = R.id.viewPager;
                ViewPager viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager != null) {
                    // The cast requires view to be the FrameLayout root of this layout.
                    return new TabTitlePagerBinding((FrameLayout) view, tabLayout, titleView, viewPager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The parent supplies layout params while attachToRoot stays false. attachToParent alone decides
     * whether the root is added.
     */
    public static TabTitlePagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                               boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.tab_title_pager, viewGroup, false);
        // A null viewGroup here throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
