/*
 * Binds each order log entry to one row: its message goes into the name text and its trimmed
 * creation time into the time text.
 */
package com.talnotro.platform.Yun.YunDetails.Log;

import android.content.Context;

import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class LogAdapter extends CommonRecycAdapter<LogBean.DataListBean> {

    public LogAdapter(Context context, List<LogBean.DataListBean> list, int itemlayoutId) {
        super(context, list, itemlayoutId);
    }

    @Override
    public void convert(ViewHolderRecyc holder, LogBean.DataListBean dataListBean) {
        // substring(10) keeps the characters from index 10 on, so a value shaped like yyyy-MM-dd
        // HH:mm:ss becomes " HH:mm:ss". A shorter string throws StringIndexOutOfBoundsException,
        // and a null one throws NullPointerException.
        String subDate = dataListBean.getOl_create_time().substring(10);
        holder.setText(R.id.item_text_name, dataListBean.getOl_msg() );
        holder.setText(R.id.item_text_time, subDate );
    }
}
