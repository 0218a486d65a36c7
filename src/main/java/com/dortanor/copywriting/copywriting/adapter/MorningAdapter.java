/*
 * Binds each MaterialData to an item_morning row, showing the article description and the cover
 * image loaded centre-cropped with Glide. It also sets the visibility of mView from whether the
 * row is the last one.
 */
package com.dortanor.copywriting.copywriting.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;

import java.util.List;

public class MorningAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {
    public MorningAdapter(List<MaterialData> data) {
        super(R.layout.item_morning, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaterialData item) {
        if (item==null) return;
        holder.setText(R.id.tvDesc, item.getArticleDescription());
        Glide.with(mContext)
                .load(item.getMaterialCover())
                .centerCrop()
                .into((ImageView) holder.getView(R.id.coverImg));
        // The flag is false only when the layout position equals getItemCount() - 1. For 3 items,
        // positions 0 and 1 pass true and position 2 passes false, so the last row gets the
        // opposite mView visibility from all others.
        holder.setGone(R.id.mView, holder.getLayoutPosition() != getItemCount() - 1);
    }
}
