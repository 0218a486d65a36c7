/*
 * Hosts a pager of MaterialListFragment pages under a tab strip. The isHome argument picks between
 * a plain ViewPager and an AutoHeightViewPager and is passed on to every page. A non-zero scenesId
 * gives one page with the tab strip hidden, while zero gives eight fixed scenes with visible tabs.
 * setupTabs builds the scene list, creates the page fragments and titles in the same order, and
 * attaches the pager and tab strip. Only then does it replace each tab's view, because
 * setupWithViewPager is what creates the tabs. No presenter is created.
 */
package app.copywriting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.material.AutoHeightViewPager;
import com.dortanor.copywriting.material.MaterialScene;

import app.base.BaseFragment;
import app.databinding.AutoHeightPagerBinding;
import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabsFragment extends BaseFragment<BasePresenter, AutoHeightPagerBinding> implements View.OnClickListener {
    /**
     * fragments, titles and sceneIds are index-aligned: entry i of each list describes the same
     * page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Integer> sceneIds = new ArrayList<>();
    private boolean isHome;
    private int scenesId;
    private ViewPager viewPager;
    private AutoHeightViewPager autoHeightViewPager;

    public static MaterialTabsFragment newInstance(boolean isHome, int scenesId) {
        Bundle args = new Bundle();
        MaterialTabsFragment fragment = new MaterialTabsFragment();
        args.putBoolean("key_is_home", isHome);
        args.putInt("scenes_id", scenesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            isHome = getArguments().getBoolean("key_is_home");
            scenesId = getArguments().getInt("scenes_id");
        }
        setupTabs();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected AutoHeightPagerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return AutoHeightPagerBinding.inflate(inflater, container, false);
    }

    private void setupTabs() {
        viewPager = binding.viewPager;
        autoHeightViewPager = binding.autoHeightPager;
        viewPager.setVisibility(isHome ? View.GONE : View.VISIBLE);
        autoHeightViewPager.setVisibility(isHome ? View.VISIBLE : View.GONE);

        // For example, scenesId 0 yields eight pages, while any other value yields a single page
        // for that scene, so the tab strip is hidden.
        if (scenesId != 0) {
            sceneIds.add(scenesId);
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            sceneIds.add(MaterialScene.SCENE_MOUTH.getScenesId());
            sceneIds.add(MaterialScene.SCENE_DAILY.getScenesId());
            sceneIds.add(MaterialScene.SCENE_INSPIRATIONAL.getScenesId());
            sceneIds.add(MaterialScene.SCENE_TRAVEL.getScenesId());
            sceneIds.add(MaterialScene.SCENE_SOUL.getScenesId());
            sceneIds.add(MaterialScene.SCENE_FESTIVAL.getScenesId());
            sceneIds.add(MaterialScene.SCENE_WX.getScenesId());
            sceneIds.add(MaterialScene.SCENE_FUNNY.getScenesId());
            binding.tabLayout.setVisibility(View.VISIBLE);
        }

        // 创建Fragment
        for (int sceneId : sceneIds) {
            // Each page gets the same isHome flag, so in home mode the pages show capped lists
            // inside the auto-height pager.
            fragments.add(MaterialListFragment.newInstance(isHome, sceneId));
            titles.add(MaterialScene.getMaterialTitleById(sceneId));
        }

        // Must come before the tab loop, because setupWithViewPager creates the tabs that getTabAt
        // reads.
        setupViewPager();

        // 创建并设置自定义标签视图
        for (int i = 0; i < sceneIds.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // getTabAt returns null for an index beyond the created tabs, so such positions are
            // skipped.
            if (tab != null) {
                View customView = createTabView(i, sceneIds.size());
                tab.setCustomView(customView);
            }
        }
    }

    private void setupViewPager() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
        // others stay started; the child fragment manager nests the pages under this fragment.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // Reads the list filled in setupTabs, which runs before the adapter is attached.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };

        if (!isHome) {
            viewPager.setVisibility(View.VISIBLE);
            autoHeightViewPager.setVisibility(View.GONE);
            viewPager.setAdapter(adapter);
            // Keeps up to two pages on each side alive; on page 0 of eight, pages 0 to 2 stay
            // created.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(0);
            binding.tabLayout.setupWithViewPager(viewPager);
        } else {
            viewPager.setVisibility(View.GONE);
            autoHeightViewPager.setVisibility(View.VISIBLE);
            autoHeightViewPager.setAdapter(adapter);
            autoHeightViewPager.setOffscreenPageLimit(2);
            autoHeightViewPager.setCurrentItem(0);
            // Passes the page count to the auto-height pager; the listener below also forwards
            // each selected position to it.
            autoHeightViewPager.initPages(fragments.size());
            autoHeightViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageScrollStateChanged(int state) {}

                @Override
                public void onPageSelected(int position) {
                    autoHeightViewPager.onPageSelected(position);
                }
            });
            // Linking rebuilds the tab strip with one tab per adapter page, each titled by
            // getPageTitle.
            binding.tabLayout.setupWithViewPager(autoHeightViewPager);
        }
    }

    public View createTabView(int position, int tabCount) {
        // 创建自定义标签视图
        View view = LayoutInflater.from(context).inflate(R.layout.js_tab_item_material, null);

        // 获取TextView并设置标题
        View tv = view.findViewById(R.id.tabText);
        if (tv instanceof TextView) {
            TextView textView = (TextView) tv;
            textView.setText(titles.get(position));
        }

        // 设置间距
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;

            // For example, with eight tabs, tab 0 gets a 10dp start margin, tab 7 a 10dp end
            // margin, and tabs 1 to 6 none. With a single tab only the first branch applies, so
            // that tab gets the start margin alone.
            if (position == 0) {
                // 第一个标签
                params.setMarginStart(SizeUtils.dp2px(10f));
                params.setMarginEnd(0);
            } else if (position == tabCount - 1) {
                // 最后一个标签
                params.setMarginEnd(SizeUtils.dp2px(10f));
                params.setMarginStart(0);
            } else {
                // 中间标签
                params.setMarginStart(0);
                params.setMarginEnd(0);
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
