/*
 * Binds report types to text cells and styles each one as chosen or not from its isSelect flag.
 * The list and its flags belong to the page, which must notify the adapter after changing them for
 * the cells to redraw.
 */
package com.dortanor.copywriting.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.ReportType;
import com.dortanor.copywriting.R;

import java.util.List;

/**
 * 举报页的举报类型网格。选中状态由页面写入 ReportType.isSelect（单选），这里只负责显示。
 */
public class ReportTypeAdapter extends BaseQuickAdapter<ReportType, BaseViewHolder> {

    /**
     * The page's Context, used for the color lookups in convert.
     */
    private Context context;

    public ReportTypeAdapter(List<ReportType> data, Context context) {
        super(R.layout.item_report_type, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportType item) {
        // A null entry is skipped, so the recycled cell keeps whatever it last showed.
        if (item == null) {
            return;
        }
        TextView textView = helper.getView(R.id.tv_type);
        textView.setText(item.getFeedbackType());
        if (item.isSelect()) {
            textView.setBackgroundResource(R.drawable.bg_conner5_stroke_main_color);
            textView.setTextColor(ContextCompat.getColor(context, R.color.app_main_color));
        } else {
            textView.setBackgroundResource(R.drawable.bg_conner8_stroke_eeeeee);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
    }
}
