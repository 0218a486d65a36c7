// Replacement, written for this app from its callers, for LoadMoreView of the list-adapter
// library BaseRecyclerViewAdapterHelper 2.x, which no registry here serves. A subclass names the
// layout of the "load more" row at the end of a BaseQuickAdapter list and the ids of its three parts
// (loading, failed, no more data); the row shows the part that fits the adapter's load-more state.
package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    /** Idle: binding the row asks the listener for the next page. */
    public static final int STATUS_DEFAULT = 1;
    /** The next page has been asked for and has not come yet. */
    public static final int STATUS_LOADING = 2;
    /** The last page has come: nothing more to ask for. */
    public static final int STATUS_END = 3;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    /** Shows the part of the row for the given status and hides the others. */
    public void convert(BaseViewHolder holder, int status) {
        holder.setGone(getLoadingViewId(), status == STATUS_LOADING);
        // The fail part is always hidden, since no status here stands for a failed load; the
        // library shows it for its failure status.
        holder.setGone(getLoadFailViewId(), false);
        holder.setGone(getLoadEndViewId(), status == STATUS_END);
    }
}
