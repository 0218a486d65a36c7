/*
 * Binds membership plans to a list with one TextView per row. The background and text colour show
 * the item's selected flag, and the text is either the plan name or its description, chosen once
 * for the whole adapter.
 */
package com.dortanor.copywriting.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.copywriting.R;

import java.util.List;

public class MemberPlanAdapter extends BaseQuickAdapter<MemberPlanData, BaseViewHolder> {

    private Context context;
    /**
     * Fixed at construction: true shows getPlanName on every row and false shows
     * getPlanDescription.
     */
    private boolean showPlanName;

    /**
     * The caller supplies the item layout, which must contain a TextView with id text.
     */
    public MemberPlanAdapter(List<MemberPlanData> data, Context context, int layoutResId, boolean showPlanName) {
        super(layoutResId, data);
        this.context = context;
        this.showPlanName = showPlanName;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPlanData item) {
        TextView textView = helper.getView(R.id.text);
        // Both branches set the background and the colour, so a recycled row never keeps the
        // styling of a previously selected item.
        if (item.getSelect()) {
            textView.setBackgroundResource(R.drawable.plan_item_select_bg);
            helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.plan_item_bg);
            helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.textColor));
        }
        if (showPlanName) {
            helper.setText(R.id.text, item.getPlanName());
        } else {
            helper.setText(R.id.text, item.getPlanDescription());
        }
    }
}
