/*
 * Binds style items to a grid of text cells and draws each one as selected or unselected. It can
 * also cap how many cells the list reports, which folds the grid to two rows. setExpanded stores
 * the mode and the column count, then redraws everything; getItemCount applies the cap.
 */
package com.dortanor.copywriting.home.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.GenStyleData;
import com.dortanor.copywriting.R;

import java.util.List;

/**
 * 生成页的风格选择网格。选中状态由页面写入 GenStyleData.isSelect（单选，首项预选），这里只负责显示。
 * Collapsed, the grid shows only its first two rows; expanded (the default) it shows every item.
 */
public class GenStyleAdapter extends BaseQuickAdapter<GenStyleData, BaseViewHolder> {

    private boolean expanded = true;
    /**
     * Stays 0 until setExpanded is first called; getItemCount reads it only while collapsed.
     */
    private int spanCount;

    public GenStyleAdapter(List<GenStyleData> data) {
        super(R.layout.item_gen_style, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenStyleData item) {
        // A null entry is skipped, so the recycled cell keeps whatever it last showed.
        if (item == null) {
            return;
        }
        TextView textView = helper.getView(R.id.tv_style);
        textView.setText(item.getItemTitle());
        if (item.isSelect()) {
            textView.setBackgroundResource(R.drawable.bg_conner5_stroke_main_color);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        } else {
            textView.setBackgroundResource(R.drawable.bg_conner8_stroke_eeeeee);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_262626));
        }
    }

    /**
     * @param expanded  true 显示全部，false 只显示前两行
     * @param spanCount 网格列数，一行的项数
     */
    public void setExpanded(boolean expanded, int spanCount) {
        this.expanded = expanded;
        this.spanCount = spanCount;
        // A full refresh, because the item count itself changes and cells past the cap must be
        // added or removed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // e.g. 11 items in 4 columns, collapsed: min(11, 8) = 8 cells, two full rows; with 5 items
        // the count stays 5.
        return expanded ? count : Math.min(count, spanCount * 2);
    }
}
