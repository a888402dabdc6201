/*
 * Binds each parameter row's name and currently selected value into a row view, and forwards taps
 * on the row's select control to a Select listener. YunDetailsActivity registers that listener
 * through ClickListener in initView. The click handler calls it directly, so it has to be set
 * before rows can be tapped.
 */
package com.talnotro.platform.Yun.YunDetails;

import android.content.Context;
import android.view.View;

import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class CanAdapter extends CommonRecycAdapter<GetCanBean.DataListBean> {

    /**
     * Set only through ClickListener and called from each row's click handler.
     */
    Select select;

    public CanAdapter(Context context, List<GetCanBean.DataListBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(final ViewHolderRecyc holder, final GetCanBean.DataListBean data) {
        holder.setText(R.id.item_text_name, data.getPa_name());
        holder.setText(R.id.item_text_content, data.getSelected_name());

        holder.setOnclick(R.id.item_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when the tap happens, not captured when the
                // row was bound.
                select.Select(data, holder.getPosition());
            }
        });

    }

    //点击事件的暴露
    public interface Select {
        void Select(GetCanBean.DataListBean data, int position);
    }

    public void ClickListener(Select select) {
        this.select = select;
    }


}
