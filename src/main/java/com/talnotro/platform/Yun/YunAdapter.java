/*
 * Binds each order record to one row of the order list: an icon chosen from or_vip, the remark as
 * name, either remaining or elapsed time chosen by or_mode, the deduction amount, and a status
 * label coloured by its text. Taps on the remark area and the more button are forwarded through
 * the Click interface, which YunFragment supplies through setClick after constructing the adapter.
 */
package com.talnotro.platform.Yun;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.LittleUtils;
import com.zendatra.lsfbbasetemplate.adapter.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class YunAdapter extends CommonRecycAdapter<ShebeiListBean.DataListBean> {
    Context context;

    public YunAdapter(Context context, List<ShebeiListBean.DataListBean> S_list, int layoutId) {
        super(context, S_list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderRecyc holder, final ShebeiListBean.DataListBean item) {
        ImageView img = holder.getView(R.id.item_img);
        // "0" picks img_v and "1" picks img_g; for any other value this method sets no background
        // at all.
        if (item.getOr_vip().equals("0")) {
            img.setBackgroundResource(R.mipmap.img_v);
        } else if (item.getOr_vip().equals("1")) {
            img.setBackgroundResource(R.mipmap.img_g);
        }
        holder.setText(R.id.item_text_name, item.getOr_remark());

        // Remaining seconds until expiry; stays 0 when or_expire is empty. Example: or_expire
        // equal to now plus 90000 gives 90000, which is passed to formatSeconds; a past expiry
        // gives a negative value.
        long shengyu_day = 0;
        if (!TextUtils.isEmpty(item.getOr_expire())) {
            long time = System.currentTimeMillis() / 1000;

            // Long.valueOf throws NumberFormatException if or_expire is non-empty but not a whole
            // number.
            long or_expire = Long.valueOf(item.getOr_expire());

            shengyu_day = or_expire - time;
        }

        if (item.getOr_mode().equals("1")) {//包时
            holder.setText(R.id.item_text_time_name, "剩余时长:");
            holder.setText(R.id.item_text_time, LittleUtils.formatSeconds(shengyu_day));
        } else {//按量
            holder.setText(R.id.item_text_time_name, "挂机时长:");
            // Builds e.g. "2天5小时" from day "2" and hour "5"; minutes and seconds are dropped.
            holder.setText(R.id.item_text_time, item.getOr_create_time_diff().getDay() + "天" +

                    item.getOr_create_time_diff().getHour() + "小时");
        }


        holder.setText(R.id.item_text_money, item.getOr_deduction_value() + "元");
        TextView dian = holder.getView(R.id.item_dian);
        TextView status = holder.getView(R.id.item_status);
        status.setText(item.getOr_game_status_name());

        if (item.getOr_game_status_name().equals("运行中")) {
            status.setTextColor(context.getResources().getColor(R.color.lv));
            dian.setBackgroundResource(R.drawable.bg_yuan_lv);
        } else {
            status.setTextColor(context.getResources().getColor(R.color.red));
            dian.setBackgroundResource(R.drawable.bg_yuan_red);
        }
        // click must already be set through setClick, since these listeners read the field only
        // when tapped.
        holder.setOnclick(R.id.beizhi, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.beizhu(item.getOr_id(), item.getOr_remark());
            }
        });
        holder.setOnclick(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = "1";
                // type becomes "0" when either or_code or or_account is "错误", otherwise it stays
                // "1"; YunFragment opens JinDuActivity for "0" and YunDetailsActivity for anything
                // else.
                if ("错误".equals(item.getOr_code()) || item.getOr_account().equals("错误")) {
                    type = "0";
                }
                click.details(item.getOr_id(), type);
            }
        });

    }

    /**
     * Receiver for row taps, set by YunFragment; both callbacks use the row's or_id.
     */
    Click click;

    public void setClick(Click clk) {
        this.click = clk;
    }

    public interface Click {
        public void beizhu(String id, String name);

        public void details(String id, String type);
    }

}
