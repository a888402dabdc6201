/*
 * Binds each order record to an item_hang_up_record row with six text fields and an again button.
 * Pressing the button forwards seven of the record's values to the registered listener. A listener
 * must be set before any row is clicked, because the click handler calls it directly.
 */
package com.talnotro.platform.My.HangUpRecord;

import android.content.Context;
import android.view.View;

import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class HangUpRecordAdapter extends CommonRecycAdapter<HanfUpRecordBean.DataListBean> {
    Context context;
    /**
     * Read when a click happens rather than at bind time, so a listener set after rows are bound
     * still takes effect.
     */
    clickListener clickListener;
    public HangUpRecordAdapter(Context context, List<HanfUpRecordBean.DataListBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderRecyc holderRecyc, final HanfUpRecordBean.DataListBean dataListBean) {
        holderRecyc.setText(R.id.item_text_banben, dataListBean.getOr_version());

        // Labels are built by string concatenation, so a null field appears as the word null after
        // its label.
        holderRecyc.setText(R.id.item_text_shebei, "设备备注："+dataListBean.getOr_remark());

        holderRecyc.setText(R.id.item_text_startime, "开始时间："+dataListBean.getOr_create_time());

        holderRecyc.setText(R.id.item_text_endtime, "结束时间："+dataListBean.getOr_end_time());

        holderRecyc.setText(R.id.item_text_yuanyin, "结束原因："+dataListBean.getOr_end_msg());

        holderRecyc.setText(R.id.item_text_money, "消费金额："+dataListBean.getOr_deduction_value()+"元");

        holderRecyc.setOnclick(R.id.item_again, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument order must match the again signature; or_expire fills the duration
                // slot.
                clickListener.again(dataListBean.getOr_version(),dataListBean.getOr_version_id(),dataListBean.getOr_account(),dataListBean.getOr_password(),dataListBean.getOr_vip(),dataListBean.getOr_mode(),dataListBean.getOr_expire());
            }
        });

    }

    public void setClickListener(clickListener clickListener){
        this.clickListener = clickListener;
    }
    public interface clickListener{
        void again(String version , String versionId , String account , String password , String isVip, String mode, String duration);
    }
}
