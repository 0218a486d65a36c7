/*
 * Binds a list of MaterialData into item_birthday rows, each showing the description text and a
 * center-cropped cover image.
 */
package com.dortanor.copywriting.material.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;

import java.util.List;

public class BirthdayAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {

    public BirthdayAdapter(List<MaterialData> dataList) {
        super(R.layout.item_birthday, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialData materialData) {
        if (materialData == null) return;
        // The divider is visible on every row except the last adapter position, so the list ends
        // without a trailing line.
        helper.setGone(R.id.line, helper.getLayoutPosition() != getItemCount() - 1);
        helper.setText(R.id.txt_copy, materialData.getArticleDescription());
        // Uses the base adapter's mContext for Glide; centerCrop fills the image view and trims
        // any overflow.
        Glide.with(mContext).load(
                materialData.getMaterialCover()).centerCrop().into((ImageView) helper.getView(R.id.img));
    }

}
