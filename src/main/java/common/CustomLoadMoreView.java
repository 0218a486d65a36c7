/*
 * Tells the list library which layout to use for the footer and which child view stands for each
 * load state. The library switches those views' visibility itself, so all three ids must exist in
 * that layout.
 */
package common;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dortanor.copywriting.R;

/**
 * 列表底部的加载更多视图（layout_record_load_more）：加载中、加载失败、没有更多三个部分。
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_record_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_ing;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_end;
    }
}
