/*
 * Shows the user's records as tabs over a ViewPager, with one RecordListFragment per type.
 * initData asks GuideTypePresenter for the types. showTypes receives them, builds the tab list and
 * calls setupViewPager, which creates the fragments and the pager adapter from that list and then
 * gives each tab a custom view. typeList and fragments stay index-aligned: pager position i, its
 * tab title and its fragment all come from typeList entry i.
 */
package com.dortanor.copywriting.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.tool.GenType;

import adapter.RecordListFragment;

import contract.RecordView;

import app.databinding.TabViewPagerBinding;

import presenter.GuideTypePresenter;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity<GuideTypePresenter, TabViewPagerBinding>
        implements RecordView {

    public static void start(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Rebuilt by showTypes on every result; its order fixes the tab order, and both the pager
     * adapter and createTabView read from it.
     */
    private List<GuideTypeData> typeList;
    /**
     * Holds one fragment per typeList entry, in the same order; the anonymous pager adapter serves
     * its pages straight from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        if (null == typeList) {
            typeList = new ArrayList<>();
        }
        typeList.clear();
        if (null != presenter) {
            presenter.loadGuideTypes();
        }
    }

    @Override
    public void initView() {
        initTitleBar();
    }

    @Override
    protected GuideTypePresenter createPresenter() {
        return new GuideTypePresenter(this, this);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void initTitleBar() {
        binding.toolbar.titleText.setText(R.string.record);
        binding.toolbar.statusBar.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.white));
        binding.toolbar.backButton.setOnClickListener(this::onBackClick);
    }

    /**
     * Builds the custom view for the tab at index. The label is the type name at that index, so
     * typeList must already hold tabCount entries.
     */
    public View createTabView(int index, int tabCount) {
        View tabView = LayoutInflater.from(activity)
                .inflate(R.layout.tab_item, null);
        View childView = tabView.findViewById(R.id.tab_title);
        if (childView instanceof TextView) {
            ((TextView)childView).setText(typeList.get(index).getGuideTypeName());
        }
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layoutParams;
            // Only the outermost tabs get a margin towards the screen edge
            if (index == 0) {
                params.setMarginStart(SizeUtils.dp2px(10.0F));
                params.setMarginEnd(0);
            } else if (index == (tabCount-1)) {
                params.setMarginEnd(SizeUtils.dp2px(10.0F));
                params.setMarginStart(0);
            } else {
                params.setMarginStart(0);
                params.setMarginEnd(0);
            }
        }
        return tabView;
    }

    @Override
    protected TabViewPagerBinding createBinding() {
        return TabViewPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showTypes(List<GuideTypeData> dataList) {
        if (null == typeList) {
            typeList = new ArrayList<>();
        }
        typeList.clear();
        // A synthetic entry with id 0 is always placed first, so the first tab exists even when
        // the server sends nothing.
        GuideTypeData allType = new GuideTypeData();
        allType.setGuideTypeName("全部");
        allType.setGuideTypeId(0);
        typeList.add(allType);
        if (dataList != null && dataList.size() > 0) {
            for (GuideTypeData item : dataList) {
                if (null == item) continue;
                // Null entries and any entry named 通用 are left out of the tabs.
                if ("通用".equals(item.getGuideTypeName())) continue;
                typeList.add(item);
            }
        }
        // Two fixed entries for the picture and video types always come last. For example, if the
        // server sends three types and one of them is 通用, the result is 1 + 2 + 2 = 5 tabs.
        GuideTypeData typeTemp = new GuideTypeData();
        typeTemp.setGuideTypeName(GenType.TYPE_PIC.getTitle());
        typeTemp.setGuideTypeId(GenType.TYPE_PIC.getId());
        typeList.add(typeTemp);
        typeTemp = new GuideTypeData();
        typeTemp.setGuideTypeName(GenType.TYPE_VIDEO.getTitle());
        typeTemp.setGuideTypeId(GenType.TYPE_VIDEO.getId());
        typeList.add(typeTemp);
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = binding.viewPager;
        if (null == fragments) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for (int i = 0; i<typeList.size(); i++) {
            fragments.add(RecordListFragment.newInstance(typeList.get(i)));
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // attached pages are held at started.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int pos) {
                return fragments.get(pos);
            }

            @Override
            public void destroyItem( ViewGroup container,  int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return typeList.get(position).getGuideTypeName();
            }

        };
        viewPager.setAdapter(adapter);
        // Up to three pages on each side of the current one stay attached, so nearby tabs keep
        // their loaded lists when the user swipes back to them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // setupWithViewPager creates the tabs from the adapter's page titles, so the custom views
        // below can only be set after this call.
        binding.tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i<typeList.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(createTabView(i, typeList.size()));
            }
        }
    }
}
