/*
 * Lists the materials of one scene in one of two modes chosen by the isHome argument. In home mode
 * it uses secondList, hides the refresh layout and shows at most four shuffled items. Otherwise it
 * uses firstList inside a swipe-refresh layout, shows every item shuffled and reloads on pull.
 * initData reads the arguments, picks the list view, binds an adapter over the shared materials
 * list and asks the presenter to load; showMaterials refills that list in place, and hideLoading
 * stops the refresh indicator. setupRefresh must run before setupRecyclerView, which uses the
 * recyclerView that setupRefresh assigns.
 */
package app.copywriting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.material.activity.DetailActivity;
import com.dortanor.copywriting.material.adapter.CopyWritingAdapter;

import app.base.BaseFragment;
import app.databinding.DualListRefreshBinding;
import app.presenter.HomePresenter;
import app.view.HomeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialListFragment extends BaseFragment<HomePresenter, DualListRefreshBinding> implements HomeView, View.OnClickListener {
    private CopyWritingAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Home-mode cap: showMaterials keeps min(4, list size) items.
     */
    private final int pageSize = 4;
    /**
     * Shared by reference with the adapter; it is only cleared and refilled so that
     * notifyDataSetChanged reflects the change.
     */
    private List<MaterialData> materials;
    /**
     * Read from the arguments in initData; without arguments, isHome stays false and scenesId
     * stays 0, which selects list mode.
     */
    private boolean isHome;
    private int scenesId;

    public static MaterialListFragment newInstance(boolean isHome, int scenesId) {
        Bundle args = new Bundle();
        MaterialListFragment fragment = new MaterialListFragment();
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
        setupRefresh();
        setupRecyclerView();
        if (presenter != null) {
            presenter.loadMaterials(scenesId, 0);
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, this);
    }

    @Override
    protected DualListRefreshBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DualListRefreshBinding.inflate(inflater, container, false);
    }

    private void setupRefresh() {
        if (isHome) {
            recyclerView = binding.secondList;
            binding.secondList.setVisibility(View.VISIBLE);
            binding.firstList.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            recyclerView = binding.firstList;
            binding.secondList.setVisibility(View.GONE);
            binding.firstList.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
            // Each pull calls loadData, which requests page 0 of the same scene again.
            binding.refreshLayout.setOnRefreshListener(this::loadData);
        }
    }

    private void setupRecyclerView() {
        if (materials == null) {
            materials = new ArrayList<>();
        }
        materials.clear();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new CopyWritingAdapter(context, materials);
        // The adapter shows this view while the list is empty, for example before the first
        // response arrives or when the scene has no items.
        adapter.setEmptyView(createEmptyView());
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private View createEmptyView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params of the layout's root element are not
        // applied.
        View emptyView = inflater.inflate(R.layout.empty_layout, null);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_text);
        emptyTextView.setText("暂无数据");
        return emptyView;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes materials, the list the adapter displays, so it matches the tapped row.
        DetailActivity.start(context, materials.get(position));
    }

    private void loadData() {
        if (presenter != null) {
            presenter.loadMaterials(scenesId, 0);
        }
    }

    @Override
    public void showMaterials(List<MaterialData> materialList, int scenesId) {
        if (materialList == null) {
            return;
        }
        // Shuffled in place: with 10 items, home mode shows a random 4 and list mode shows all 10
        // in random order, while 3 items give all 3 in both modes.
        Collections.shuffle(materialList);
        if (materials == null) {
            materials = new ArrayList<>();
        }
        materials.clear();
        if (isHome) {
            int count = pageSize < materialList.size() ? pageSize : materialList.size();
            for (int i = 0; i < count; i++) {
                materials.add(materialList.get(i));
            }
        } else {
            materials.addAll(materialList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showConfig(ConfigData configData) {

    }

    @Override
    public void hideLoading() {
        // Called when a load finishes to stop the pull indicator; in home mode the refresh layout
        // is hidden, so nothing visible changes.
        binding.refreshLayout.setRefreshing(false);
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
