/*
 * Builds a home panel that shows today's date, two randomly picked materials from the travel scene
 * and, below them, an embedded tab pager of material lists in home mode. initData lays out the
 * view, wires the clicks, creates the adapter over the materials list and then asks the presenter
 * for materials. The presenter answers through showMaterials, which refills that same list, and
 * showConfig, which opens a web page. A tap on fourthLabel is a two-step flow: loadConfig is
 * requested, and the page opens only when showConfig receives the result. The date labels are
 * refreshed on resume and whenever the fragment is shown again.
 */
package app.copywriting.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.material.MaterialScene;
import com.dortanor.copywriting.material.activity.CopyWritingActivity;
import com.dortanor.copywriting.material.activity.DetailActivity;
import com.dortanor.copywriting.material.adapter.BirthdayAdapter;
import com.dortanor.copywriting.mine.activity.WebActivity;

import app.base.BaseFragment;
import app.databinding.DetailPanelBinding;
import app.presenter.HomePresenter;
import app.util.DateFormatter;
import app.view.HomeView;
import click.ClickGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BirthdayFragment extends BaseFragment<HomePresenter, DetailPanelBinding> implements HomeView, View.OnClickListener {
    private NestedScrollView scrollView;
    private BirthdayAdapter adapter;
    /**
     * Caps how many shuffled materials are shown; showMaterials displays min(pageSize, list size)
     * items.
     */
    private final int pageSize = 2;
    /**
     * Shared by reference with the adapter and only cleared and refilled, never replaced, so
     * notifyDataSetChanged shows the new contents.
     */
    private List<MaterialData> materials;
    private MaterialTabsFragment tabFragment;

    public static BirthdayFragment newInstance() {
        Bundle args = new Bundle();
        BirthdayFragment fragment = new BirthdayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        scrollView = binding.scrollView;
        // The cast assumes the scroll view's parent is a LinearLayout; a top margin equal to the
        // status bar height keeps the content below the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        scrollView.setLayoutParams(layoutParams);

        // Typeface.createFromAsset throws if the asset cannot be found, which would stop the rest
        // of initData.
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/ZiZhiQuXiMaiTi.ttf");
        binding.firstLabel.setTypeface(iconFont);
        updateDate();
        binding.sideFrame.setOnClickListener(this);

        binding.fourthLabel.setOnClickListener(this);
        // Runs before the load request so the list and adapter exist when showMaterials arrives,
        // and so its clear() cannot wipe items that were already loaded.
        setupRecyclerView();
        addTabFragment();
        if (presenter != null) {
            // The scene requested here is fixed to travel, starting at 0, whatever tab is shown
            // below.
            presenter.loadMaterials(MaterialScene.SCENE_TRAVEL.getScenesId(), 0);
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, this);
    }

    @Override
    protected DetailPanelBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DetailPanelBinding.inflate(inflater, container, false);
    }

    private void setupRecyclerView() {
        if (materials == null) {
            materials = new ArrayList<>();
        }
        materials.clear();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new BirthdayAdapter(materials);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes materials, the same list the adapter displays, so it matches the tapped
        // row.
        DetailActivity.start(context, materials.get(position));
    }

    private void addTabFragment() {
        // isHome true with scene 0 gives the tab fragment every scene tab in home mode. The child
        // fragment manager ties its lifetime to this fragment, and replace swaps out any earlier
        // instance in listFrame.
        tabFragment = MaterialTabsFragment.newInstance(true, 0);
        getChildFragmentManager().beginTransaction().replace(R.id.listFrame, tabFragment).commit();
    }

    private void updateDate() {
        // One Date instance feeds all three labels, so they cannot disagree if the call straddles
        // midnight.
        Date currentDate = new Date();
        binding.thirdLabel.setText(DateFormatter.formatDayOfMonth(currentDate));
        binding.secondLabel.setText(DateFormatter.formatYearMonth(currentDate));
        binding.fifthLabel.setText(DateFormatter.formatWeekday(currentDate));
    }

    @Override
    public void showMaterials(List<MaterialData> materialList, int scenesId) {
        if (materialList == null) {
            return;
        }
        // Shuffles the caller's list in place, so each response shows a random pick; for example,
        // 5 items give 2 random ones, and 1 item gives just that one.
        Collections.shuffle(materialList);
        if (materials == null) {
            materials = new ArrayList<>();
        }
        materials.clear();
        int count = pageSize < materialList.size() ? pageSize : materialList.size();
        for (int i = 0; i < count; i++) {
            materials.add(materialList.get(i));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showConfig(ConfigData configData) {
        if (configData == null) {
            // A null config falls back to a fixed address; otherwise the configured value is
            // opened as the page address.
            WebActivity.start(context, getString(R.string.app_title_top_daily), "http://api.03c3.cn/zb/");
        } else {
            WebActivity.start(context, getString(R.string.app_title_top_daily), configData.getConfigValue());
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps, as judged by ClickGuard, are dropped so the same screen is not
        // opened twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.sideFrame) {
            CopyWritingActivity.start(context, getString(R.string.app_title_top_copy));
        } else if (id == R.id.fourthLabel) {
            if (presenter != null) {
                // The page opens later from showConfig; without a presenter, the fallback address
                // is opened at once.
                presenter.loadConfig("daily_briefing");
            } else {
                WebActivity.start(context, getString(R.string.app_title_top_daily), "http://api.03c3.cn/zb/");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions do not call onResume, so the date is refreshed here when the
        // fragment becomes visible again.
        if (!hidden) {
            updateDate();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDate();
    }
}
