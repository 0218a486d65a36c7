/*
 * Shows guide groups as tabs over a ViewPager, with one RecyclerView page per group. initData
 * builds the pager and asks the presenter for the groups. showGuideTypes rebuilds three parallel
 * lists and requests each group's guides. showGuides then refills the matching group's list in
 * place. Pages take their adapter by index, so the three lists must keep the same length and
 * order.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.GuideData;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.home.activity.GenerationActivity;

import app.base.BaseFragment;
import app.databinding.SingleListBinding;
import app.databinding.TabTitlePagerBinding;
import app.presenter.HomePresenter;
import app.view.HomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（MainActivity 的首页 tab）：指南分组作为标签，每个分组的指南作为一页列表，点击指南进入创作页面
 */
public class HomeFragment extends BaseFragment<HomePresenter, TabTitlePagerBinding> implements HomeView {
    /**
     * Holds the tabs in order; index i here matches index i in guideLists and adapters.
     */
    private final List<GuideTypeData> guideTypes = new ArrayList<>();
    // 与 guideTypes 同序：每个分组的指南列表
    private final List<List<GuideData>> guideLists = new ArrayList<>();
    /**
     * One adapter per group, each backed by the guideLists entry at its own index.
     */
    private final List<BaseQuickAdapter<GuideData, BaseViewHolder>> adapters = new ArrayList<>();

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // An empty argument bundle; nothing here reads it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, this);
    }

    @Override
    protected TabTitlePagerBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return TabTitlePagerBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData() {
        binding.titleView.setText(R.string.app_name);
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero until showGuideTypes runs, so the pager starts with no pages.
                return guideTypes.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page's root view as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return guideTypes.get(position).getGuideTypeName();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot true adds the page to the container here, and destroyItem removes
                // it again.
                SingleListBinding page = SingleListBinding.inflate(getLayoutInflater(), container, true);
                page.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The page picks the adapter for its position, so the page count and the adapters
                // list must match.
                page.recyclerView.setAdapter(adapters.get(position));
                return page.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // The groups arrive later through showGuideTypes; with no presenter the pager stays empty.
        if (presenter != null) {
            presenter.loadGuideTypes();
        }
    }

    @Override
    public void showGuideTypes(List<GuideTypeData> data) {
        // A null result leaves the current tabs as they are, while an empty list clears them all.
        if (data == null) {
            return;
        }
        guideTypes.clear();
        guideLists.clear();
        adapters.clear();
        for (int i = 0; i < data.size(); i++) {
            guideTypes.add(data.get(i));
            // The list is added before createGuideAdapter, which reads guideLists at index i and
            // would fail without it.
            guideLists.add(new ArrayList<>());
            adapters.add(createGuideAdapter(i));
            if (presenter != null) {
                // One request per group, keyed by its id so that showGuides can route each reply.
                presenter.loadGuides(data.get(i).getGuideTypeId());
            }
        }
        binding.viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * guideTypeId 为 loadGuides 传入的分组 id
     */
    @Override
    public void showGuides(List<GuideData> data, int guideTypeId) {
        if (data == null) {
            return;
        }
        // Matches by id rather than by position, because each reply carries only its group id;
        // with ids [3, 7], a reply for 7 fills index 1. Every tab with that id is updated.
        for (int i = 0; i < guideTypes.size(); i++) {
            if (guideTypes.get(i).getGuideTypeId() == guideTypeId) {
                // Cleared and refilled in place because the adapter keeps this same list object; a
                // new list would not be seen by the adapter.
                guideLists.get(i).clear();
                guideLists.get(i).addAll(data);
                adapters.get(i).notifyDataSetChanged();
            }
        }
    }

    private BaseQuickAdapter<GuideData, BaseViewHolder> createGuideAdapter(int tab) {
        // Taken once: both the adapter and the click handler keep this list object, which
        // showGuides refills.
        List<GuideData> guides = guideLists.get(tab);
        BaseQuickAdapter<GuideData, BaseViewHolder> adapter = new BaseQuickAdapter<GuideData, BaseViewHolder>(R.layout.item_home_guide, guides) {
            @Override
            protected void convert(BaseViewHolder helper, GuideData item) {
                helper.setText(R.id.guide_name, item.getGuideName()).setText(R.id.guide_desc, item.getGuideDesc());
                Glide.with(mContext).load(item.getGuideIcon()).into((ImageView) helper.getView(R.id.guide_icon));
            }
        };
        // Passes the tab index, its group, and the tapped guide's id and object; position indexes
        // the same list the adapter shows.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                GenerationActivity.start(context, tab, guideTypes.get(tab), guides.get(position).getGuideId(), guides.get(position)));
        return adapter;
    }

    // 以下为 HomeView 中素材与配置的回调，首页不请求它们
    @Override
    public void showMaterials(List<MaterialData> data, int scenesId) {
    }

    @Override
    public void showConfig(ConfigData data) {
    }

    @Override
    public void hideLoading() {
    }
}
