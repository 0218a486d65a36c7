/*
 * Lists the current user's saved materials in pages of 30, read from the local DataSource on the
 * IO scheduler and shown on the main thread. The title extra chooses which list is read
 * (favorites, likes or records) and also labels the toolbar. onResume reloads from offset 0, which
 * clears the list. Scrolling to the end loads the next page at an offset equal to the number of
 * items already shown. onPageLoaded merges each page into the shared favorites list that the
 * adapter displays, then tells the adapter whether more pages may exist.
 */
package com.dortanor.copywriting.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.material.activity.DetailActivity;
import com.dortanor.copywriting.material.adapter.CopyWritingAdapter;
import com.dortanor.copywriting.mine.ItemType;

import common.CustomLoadMoreView;

import app.databinding.ListContentBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainThreadScheduler;

import mvp.BasePresenter;

import app.prefs.MmkvStore;

import background.IoScheduler;

import storage.DataSource;

public class FavoritesActivity extends BaseActivity<BasePresenter, ListContentBinding> {

    /**
     * Set from the intent in initView before the title bar and list are built; fetchPage compares
     * it with the ItemType titles on every load.
     */
    private String title = "";
    /**
     * Shared with the adapter, which is built over this list, so pages are added here and
     * announced with notifyDataSetChanged rather than handed to the adapter.
     */
    private List<MaterialData> favorites;
    private CopyWritingAdapter adapter;
    private DataSource dataSource;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, FavoritesActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; data comes straight from DataSource in loadFavorites.
        return null;
    }

    @Override
    protected ListContentBinding createBinding() {
        return ListContentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        initTitleBar();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from another
        // screen; offset 0 makes onPageLoaded clear the old rows first.
        loadFavorites(0);
    }

    private void initRecyclerView() {
        if (null == favorites) {
            favorites = new ArrayList<>();
        }
        favorites.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        adapter = new CopyWritingAdapter(activity, favorites);
        View emptyView = createEmptyView();
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Binding the listener to the RecyclerView lets the adapter call onLoadMore when the end
        // of the list is reached.
        adapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(activity)
                .inflate(R.layout.empty_view, null);
        TextView tipsView = emptyView.findViewById(R.id.tips_view);
        tipsView.setText("暂无数据");
        return emptyView;
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DetailActivity.start(activity, favorites.get(position));
    }

    private void onLoadMore() {
        // The offset is the count already shown, so after one full page of 30 the next request
        // starts at 30.
        loadFavorites(favorites.size());
    }

    private void initTitleBar() {
        binding.inner.titleText.setText(title);
        binding.inner.backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    private void loadFavorites(int offset) {
        // Created lazily on the first load and reused for later pages.
        if (null == dataSource) {
            dataSource = new DataSource(activity);
        }
        Observable
                .<List<MaterialData>>create(emitter -> fetchPage(offset, emitter))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(data -> onPageLoaded(offset, data), error -> onPageLoaded(offset, null));
    }

    // The same screen lists the favorites, the likes or the records, chosen by its title
    private void fetchPage(int offset, ObservableEmitter<List<MaterialData>> emitter) throws Exception {
        List<MaterialData> data;
        // Any other title lists records.
        if (StringUtils.equals(title, ItemType.ITEM_FAVORITES.getTitle())) {
            data = dataSource.getFavorites(MmkvStore.getUserId(), offset, 30);
        } else if (StringUtils.equals(title, ItemType.ITEM_LIKES.getTitle())) {
            data = dataSource.getUpVotes(MmkvStore.getUserId(), offset, 30);
        } else {
            data = dataSource.getRecords(MmkvStore.getUserId(), offset, 30);
        }
        emitter.onNext(data);
    }

    private void onPageLoaded(int offset, List<MaterialData> data) throws Exception {
        // A fresh load replaces the list instead of appending to it.
        if (offset == 0) {
            favorites.clear();
        }
        // A null or empty page ends load-more, so the list stops asking for more (after an empty
        // fresh load the cleared list is shown).
        if (null == data || data.size() <= 0) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                adapter.loadMoreEnd();
            }
            return;
        }
        favorites.addAll(data);
        if (null == adapter) {
            return;
        }
        adapter.notifyDataSetChanged();
        // A short page means the source has run out. With 30 rows per request, a page of 12 ends
        // load-more, while a full page of 30 lets the next scroll ask again at the new offset.
        if (data.size() < 30) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
