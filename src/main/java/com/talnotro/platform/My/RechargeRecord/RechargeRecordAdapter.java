/*
 * Binds each award log row to its item layout, showing the name and amount in one text view and
 * the creation time in another.
 */
package com.talnotro.platform.My.RechargeRecord;

import android.content.Context;

import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class RechargeRecordAdapter extends CommonRecycAdapter<RechargeRecordBean.DataListBean> {

    public RechargeRecordAdapter(Context context, List<RechargeRecordBean.DataListBean> list, int id) {
        super(context, list, id);
    }

    @Override
    public void convert(ViewHolderRecyc holder, RechargeRecordBean.DataListBean dataListBean) {
            String s="";
            // A leading '+' is dropped, so '+50' shows as '50元'; a value without it leaves s
            // empty, so only the name and '元' appear.
            if(dataListBean.getValue_str().substring(0,1).equals("+")){
                s=dataListBean.getValue_str().substring(1);
            }
            holder.setText(R.id.item_text_money, dataListBean.getAw_name()+" "+s+"元");
            holder.setText(R.id.item_text_time,dataListBean.getAw_create_time());
    }
}
