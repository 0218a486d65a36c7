/*
 * Puts each membership right's content text into the content view of a rights_item row.
 */
package com.dortanor.copywriting.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.copywriting.R;

import java.util.List;

public class MemberRightsAdapter extends BaseQuickAdapter<MemberRightsData, BaseViewHolder> {

    public MemberRightsAdapter(List<MemberRightsData> data) {
        super(R.layout.rights_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberRightsData item) {
        // A null entry leaves the recycled row showing whatever it held before.
        if(item == null){
            return;
        }

        helper.setText(R.id.content, item.getContent());
    }
}
