/*
 * Shows generation records in record_item rows: the copy text, its generation type, and its time
 * formatted by DateFormatter.
 */
package com.dortanor.copywriting.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;

import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

public class RecordAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {


    public RecordAdapter(List<MaterialData> data) {
        super(R.layout.record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialData item) {
        if(item == null){
            return;
        }

        helper.setText(R.id.content, item.getCopyWriting());
        helper.setText(R.id.material, item.getGenType());

        // getTime is passed to the Date constructor, which treats it as milliseconds since the
        // epoch.
        String time = DateFormatter.format(new Date(item.getTime()));
        helper.setText(R.id.date, time);
    }
}
