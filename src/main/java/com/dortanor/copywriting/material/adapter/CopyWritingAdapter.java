/*
 * Binds a list of MaterialData into item_material rows that show the title, the description and a
 * center-cropped cover. The context for Glide comes from the caller rather than from the base
 * adapter.
 */
package com.dortanor.copywriting.material.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;

import java.util.List;

public class CopyWritingAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {

    /**
     * Kept only for Glide loads in convert.
     */
    private Context context;

    public CopyWritingAdapter(Context context, List<MaterialData> dataList) {
        super(R.layout.item_material, dataList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialData materialData) {
        if (materialData == null) return;
        // The divider is visible on every row except the last adapter position, so the last row
        // has no trailing line.
        helper.setGone(R.id.line, helper.getLayoutPosition() != getItemCount() - 1);
        helper.setText(R.id.txt_copy, materialData.getArticleDescription());
        Glide.with(context).load(
                materialData.getMaterialCover()).centerCrop().into((ImageView) helper.getView(R.id.img));
        // Unlike BirthdayAdapter, this row also shows the article title.
        helper.setText(R.id.tv_title, materialData.getArticleTitle());
    }
}
