/*
 * Shows a paged list of the current user's stored records, optionally limited to one guide type
 * passed as a fragment argument. loadRecords reads a page of 30 on the IO thread through
 * DataSource and hands it on the main thread to onRecordsLoaded, which fills the records list
 * behind RecordAdapter. The offset is the number of rows already shown: 0 replaces the list, and
 * load-more passes records.size() to append. A RefreshDataEvent on the bus reloads from offset 0.
 */
package adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.FragmentRecordListBinding;
import app.prefs.MmkvStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.mine.activity.RecordDetailActivity;
import com.dortanor.copywriting.mine.adapter.RecordAdapter;

import storage.DataSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseFragment;
import mvp.BasePresenter;

import common.CustomLoadMoreView;
import common.RefreshDataEvent;

/**
 * records is the same list object the adapter holds, so it is cleared and filled in place rather
 * than replaced.
 */
public class RecordListFragment extends BaseFragment<BasePresenter, FragmentRecordListBinding> {
    private RecordAdapter adapter;
    private GuideTypeData guideType;
    /**
     * 0 means no guide type was given and selects the unfiltered getRecords query.
     */
    private int guideTypeId;
    private List<MaterialData> records;
    private DataSource recordRepository;

    public static RecordListFragment newInstance(GuideTypeData guideTypeData) {
        Bundle bundle = new Bundle();
        RecordListFragment recordListFragment = new RecordListFragment();
        bundle.putParcelable("key_home_tab", guideTypeData);
        recordListFragment.setArguments(bundle);
        return recordListFragment;
    }

    /**
     * No presenter; records are read from DataSource directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The repository is created on the first load. The subscription ends at the DESTROY event so a
     * late read does not reach the adapter, and any error becomes a null result.
     */
    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    private void loadRecords(final int i) {
        if (this.recordRepository == null) {
            this.recordRepository = new DataSource(this.activity);
        }
        Observable.<List>create(emitter -> emitRecords(i, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(list -> onRecordsLoaded(i, list), error -> onRecordsLoaded(i, null));
    }

    /**
     * A null result (a failed read) only ends the load-more spinner; shown records stay.
     */
    private void onRecordsLoaded(int i, List list) throws Exception {
        if (list == null) {
            RecordAdapter recordAdapter = this.adapter;
            if (recordAdapter != null) {
                recordAdapter.loadMoreComplete();
                return;
            }
            return;
        }
        // i is the offset the page was read at: 0 replaces the shown records, any other value
        // appends.
        if (i == 0) {
            this.records.clear();
        }
        this.records.addAll(list);
        RecordAdapter recordAdapter2 = this.adapter;
        if (recordAdapter2 != null) {
            recordAdapter2.notifyDataSetChanged();
            // A page shorter than 30 means storage has no more rows, so load-more stops; e.g.
            // reads of 30, 30 and 12 rows end after the third. A full page keeps load-more on, and
            // an empty next page then ends it.
            if (list.size() < 30) {
                this.adapter.loadMoreEnd();
            } else {
                this.adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Runs on the IO thread; the page size of 30 here must match the 30 checked in
     * onRecordsLoaded.
     */
    private void emitRecords(int i, ObservableEmitter emitter) throws Exception {
        if (this.guideTypeId == 0) {
            emitter.onNext(this.recordRepository.getRecords(MmkvStore.getUserId(), i, 30));
        } else {
            emitter.onNext(this.recordRepository.getRecordsByGuideType(MmkvStore.getUserId(), String.valueOf(this.guideTypeId), i, 30));
        }
    }

    /**
     * The next offset is the count already loaded, e.g. 60 after two full pages.
     */
    private void loadNextPage() {
        loadRecords(this.records.size());
    }

    /**
     * The guide type is read from arguments before the first load so emitRecords can choose the
     * filtered query.
     */
    @Override
    protected void onLazyInit() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            this.guideType = getArguments().getParcelable("key_home_tab");
        }
        GuideTypeData guideTypeData = this.guideType;
        if (guideTypeData != null) {
            this.guideTypeId = guideTypeData.getGuideTypeId();
        }
        if (this.records == null) {
            this.records = new ArrayList();
        }
        this.records.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.binding.recordList.setLayoutManager(linearLayoutManager);
        this.adapter = new RecordAdapter(this.records);
        this.binding.recordList.setAdapter(this.adapter);
        this.adapter.setEmptyView(LayoutInflater.from(this.activity).inflate(2131492964, null));
        this.adapter.setEnableLoadMore(true);
        this.adapter.setLoadMoreView(new CustomLoadMoreView());
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                RecordListFragment.this.loadNextPage();
            }
        }, this.binding.recordList);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RecordListFragment.this.onRecordItemClick(i);
            }
        });
        loadRecords(0);
    }

    @Override
    protected FragmentRecordListBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentRecordListBinding.inflate(inflater, parent, false);
    }

    /**
     * position indexes records directly, which holds because the adapter displays that same list.
     */
    private void onRecordItemClick(int position) {
        RecordDetailActivity.start(this.activity, this.records.get(position));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any refresh event reloads from offset 0, replacing the current rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshDataEvent refreshDataEvent) {
        loadRecords(0);
    }
}
