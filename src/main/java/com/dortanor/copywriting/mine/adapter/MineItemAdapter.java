/*
 * Fills item_mine rows with a title and an icon drawn above the title text, resolving each icon
 * resource through the stored context.
 */
package com.dortanor.copywriting.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.MineItem;
import com.dortanor.copywriting.R;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter<MineItem, BaseViewHolder> {

    private Context context;

    public MineItemAdapter(List<MineItem> data, Context context) {
        super(R.layout.item_mine, data);
        this.context = context;
    }

    /**
     * A missing view or an icon id of 0 skips the drawable, which leaves any earlier drawable in
     * place on a recycled row.
     */
    private void setTopDrawable(TextView textView, int icon) {
        if(textView == null || icon == 0){
            return;
        }

        Drawable drawable = context.getResources().getDrawable(icon);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineItem item) {
        if(item == null){
            return;
        }
        helper.setText(R.id.text, item.getItemTitle());
        TextView textView = helper.getView(R.id.text);
        setTopDrawable(textView, item.getItemIcon());
    }
}
