/*
 * Runs the order screen where a user picks a game version, a payment mode, for fixed mode a
 * duration, and an ordinary or VIP tier, enters a game account and password, and submits a hosting
 * order. Each server request returns asynchronously to an @EventAnnotation handler matched by its
 * event type. Those handlers update fields shared with onClick: versions_id, pay_id, payTime,
 * select, the stock counts and the prices. onClick checks these fields before it lets an action
 * through. Choosing a version starts a stock check, fixed mode and tier or duration changes start
 * a cost query, and a successful submission opens JinDuActivity with the new order id.
 */
package com.talnotro.platform.Welfare;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.View.TimeDialog;
import com.talnotro.platform.Utils.View.VersionsDialog;
import com.talnotro.platform.Utils.WebActivity;
import com.talnotro.platform.Utils.myProgressDialog;
import com.talnotro.platform.Welfare.JinDu.GetPaymentBean;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 福利申請
 */
@ContentView(R.layout.aty_welfare)
public class WelfareActivity extends MyActivity {

    /**
     * The two tier labels act as a two-way selector: the chosen one gets font_color with
     * frame_down_yun and the other theme_color3 with frame_down_null, while aty_vip and aty_gvip
     * are the panels shown for each tier.
     */
    @ViewInject(R.id.aty_text_vip)
    private TextView text_vip;
    @ViewInject(R.id.aty_text_gvip)
    private TextView text_gvip;
    @ViewInject(R.id.aty_vip)
    private LinearLayout aty_vip;
    @ViewInject(R.id.aty_gvip)
    private LinearLayout aty_gvip;
    /**
     * Read by post and sent as "account", and et_pwd as "password"; both must be non-empty before
     * a request is sent.
     */
    @ViewInject(R.id.aty_et_phone)
    private EditText et_phone;
    @ViewInject(R.id.aty_et_pwd)
    private EditText et_pwd;
    /**
     * The submit button; its text and clickability follow the remaining stock of the selected
     * tier.
     */
    @ViewInject(R.id.aty_text_btn)
    private TextView text_btn;
    @ViewInject(R.id.aty_text_banben)
    private TextView text_banben;  //遊戲版本號
    @ViewInject(R.id.aty_text_pay)
    private TextView text_pay;  //付款方式
    @ViewInject(R.id.aty_text_money)
    private TextView text_money; //收費
    @ViewInject(R.id.aty_rl_time)
    private RelativeLayout rl_time; //時間欄位 只有選擇購買固定時時才顯示
    @ViewInject(R.id.aty_text_time)
    private TextView text_time;

    @Override
    public void initView() {
        // One progress dialog is shared by post and search, and it is hidden again in
        // PostOrderEvent and ActualCostEvent.
        dialog = new myProgressDialog(this, "订单提交中...");
        mList = new ArrayList<>();
        payList = new ArrayList<>();
        tianList = new ArrayList<>();
        shiList = new ArrayList<>();
        payList.clear();
        tianList.clear();
        shiList.clear();
        // mList is still empty here; VersionsEvent fills it later and passes it to versionsDialog
        // with notifyWithData.
        versionsDialog = new VersionsDialog(this, mList);
        payDialog = new VersionsDialog(this, payList);
        //填充付款方式列表（目前写死）
        VersionsBean.VersionListBean autoPay = new VersionsBean.VersionListBean();
        // Ve_id "0" is the hourly auto-charge mode and "1" is the fixed-duration mode; the rest of
        // the class compares pay_id against "1" to tell them apart.
        autoPay.setVe_id("0");
        autoPay.setVe_value("每隔一小时自动扣费一次!");
        payList.add(autoPay);
        VersionsBean.VersionListBean fixedPay = new VersionsBean.VersionListBean();
        fixedPay.setVe_id("1");
        fixedPay.setVe_value("购买固定时长");
        payList.add(fixedPay);
        payDialog.notifyWithData(payList);

        // Index equals value in both lists, so TimeDialog positions map straight to counts: day
        // position 2 and hour position 5 give tianList.get(2)=2 days and shiList.get(5)=5 hours.
        for (int i = 0; i < 366; i++) {
            tianList.add(i);
        }
        for (int hour = 0; hour < 24; hour++) {
            shiList.add(hour);
        }
        timeDialog = new TimeDialog(this, tianList, shiList);
    }

    /**
     * "-1" marks an unset id and payTime 0 marks an unset duration; the guards below block actions
     * until the earlier choices exist.
     */
    @OnClick({R.id.aty_back, R.id.aty_text_btn, R.id.aty_text_gvip, R.id.aty_text_vip, R.id.aty_select, R.id.aty_text_toWeb, R.id.aty_pay_time, R.id.aty_pay_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_back:
                finish();
                break;
            case R.id.aty_pay_select:                 //選擇付款方式
                // A payment mode can be chosen only after a version, checked both by the id
                // sentinel and by an empty version name.
                if (versions_id.equals("-1")) {
                    T.showShort(this, "请先选择游戏版本");
                    return;
                }
                if (versions.isEmpty()) {
                    T.showShort(this, "请先选择游戏版本");
                    return;
                }
                showPayDialogDialog();
                break;
            case R.id.aty_pay_time: //選擇時間
                timeDialog();
                break;
            case R.id.aty_select://選擇版本
                showVersionsDialogDialog();
                break;
            case R.id.aty_text_btn:
                // Checks run in order: version, then payment mode, then a duration for fixed mode;
                // post checks the account and password afterwards.
                if (versions_id.equals("-1")) {
                    T.showShort(this, "请选择游戏版本");
                    return;
                }
                if (versions.isEmpty()) {
                    T.showShort(this, "请选择游戏版本");
                    return;
                }
                if (pay_id.equals("-1")) {
                    T.showShort(this, "请选择付款方式");
                    return;
                }
                if (pay_id.equals("1") && payTime == 0) {
                    T.showShort(this, "请选择挂机时长");
                    return;
                }
                post();
                break;
            case R.id.aty_text_gvip:
                // In fixed mode without a duration the tier switch is refused, because the cost
                // query below would otherwise run with duration 0.
                if (pay_id.equals("1") && payTime == 0) {
                    T.showShort(this, "请选择挂机时长");
                    return;
                }
                text_vip.setTextColor(getResources().getColor(R.color.theme_color3));
                text_vip.setBackgroundResource(R.drawable.frame_down_null);
                text_gvip.setTextColor(getResources().getColor(R.color.font_color));
                text_gvip.setBackgroundResource(R.drawable.frame_down_yun);
                aty_vip.setVisibility(View.GONE);
                aty_gvip.setVisibility(View.VISIBLE);
                // select is sent as "isVip" by both post and search.
                select = "1";
                // gvipNumber starts at -1 before any stock check, so only an exact 0 disables the
                // button.
                if (gvipNumber == 0) {
                    text_btn.setClickable(false);
                    text_btn.setText("爆满中");
                } else {
                    text_btn.setClickable(true);
                    text_btn.setText("申请挂机");
                }
                // With hourly mode or no mode chosen, the per-hour price of this tier is shown;
                // fixed mode asks the server for the total cost at the new tier.
                if (!pay_id.equals("1"))
                    text_money.setText(gvipMoney+"元/小时(每小时自动扣费)");
                else {
                    search();
                }
                break;
            case R.id.aty_text_toWeb:
                // WebActivity receives the page address and its title as the "url" and "title"
                // extras.
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://help.example/jiaocheng/koufei.html").putExtra("title", "价格说明"));
                break;
            case R.id.aty_text_vip:
                if (pay_id.equals("1") && payTime == 0) {
                    T.showShort(this, "请选择挂机时长");
                    return;
                }
                text_vip.setTextColor(getResources().getColor(R.color.font_color));
                text_vip.setBackgroundResource(R.drawable.frame_down_yun);
                text_gvip.setTextColor(getResources().getColor(R.color.theme_color3));
                text_gvip.setBackgroundResource(R.drawable.frame_down_null);
                aty_vip.setVisibility(View.VISIBLE);
                aty_gvip.setVisibility(View.GONE);
                select = "0";
                if (vipNumber == 0) {
                    text_btn.setClickable(false);
                    text_btn.setText("爆满中");
                } else {
                    text_btn.setText("申请挂机");
                    text_btn.setClickable(true);
                }
                if (!pay_id.equals("1"))
                    text_money.setText(vipMoney+"元/小时(每小时自动扣费)");
                else {
                    search();
                }
                break;
        }
    }

    /**
     * Name and id of the chosen version, with "-1" as no choice; versions_num is the index passed
     * back to the dialog so it reopens on the last pick.
     */
    private String versions = "", versions_id = "-1";
    private int versions_num = 0;
    private myProgressDialog dialog;
    private List<VersionsBean.VersionListBean> mList;
    private List<VersionsBean.VersionListBean> payList;
    private VersionsDialog versionsDialog, payDialog;
    private String select = "0";//0普通 1至尊
    /**
     * -1 means the stock is not known yet, which the button logic treats as available.
     */
    private int vipNumber = -1, gvipNumber = -1;//普通、至尊剩余名额
    /**
     * These defaults stay in use until GetPaymentEvent replaces them with server values, and they
     * also stay if that request fails.
     */
    private String vipMoney="0.012", gvipMoney="0.012";//普通、至尊费用（元/小时）

    @Override
    public void initData() {
        getVersions();
        getData();
    }

    /**
     * Every request carries token_app and time_app from LittleUtils.
     */
    public void getData() {
        HashMap map = new HashMap<>();
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        // The reply reaches GetPaymentEvent through the MoneyEvent type.
        new BaseInternet().getData(URLString.BASE + "Public/getPayment", map, GetPaymentBean.class, new MoneyEvent<GetPaymentBean>(), false);
    }

    @EventAnnotation
    public void GetPaymentEvent(MoneyEvent<GetPaymentBean> event) {
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            // The ordinary price is kept in vipMoney and the VIP price in gvipMoney, matching
            // select "0" and "1".
            vipMoney = event.getData().getOrdinary();
            gvipMoney = event.getData().getVip();
            // Fixed mode keeps its total cost; hourly mode shows the chosen tier's price.
            if (!pay_id.equals("1"))
                text_money.setText((select.equals("0") ? vipMoney : gvipMoney)+"元/小时(每小时自动扣费)");
        }
    }

    /**
     * Validation happens before dialog.showdialog, so an early return never leaves the progress
     * dialog on screen.
     */
    public void post() {

        if (et_phone.getText().toString().isEmpty()) {
            T.showShort(this, "请输入游戏账号");
            return;
        }
        if (et_pwd.getText().toString().isEmpty()) {
            T.showShort(this, "请输入账号密码");
            return;
        }
        HashMap map = new HashMap<>();
        dialog.showdialog();
        map.put("userId", Config.getUserId());
        map.put("version", versions);
        map.put("account", et_phone.getText().toString());
        map.put("password", et_pwd.getText().toString());
        map.put("isVip", select);
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        map.put("versionId", versions_id);
        map.put("mode", pay_id);
        // duration always carries payTime, whatever the payment mode.
        map.put("duration", payTime + "");
        new com.talnotro.platform.Utils.Http.BaseInternet().getData(URLString.BASE + "Order/applyOrder", map, PostOrderBean.class, new PostOrderEvent<PostOrderBean>(), false);
    }


    @EventAnnotation
    public void PostOrderEvent(PostOrderEvent<PostOrderBean> event) {
        // The dialog is hidden first, whatever the outcome.
        dialog.hidedialog();
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, event.getMsg());
        } else {
            T.showShort(this, "订单提交成功");
            // On success this screen closes and the progress screen opens with the order id under
            // the "id" extra.
            finish();
            startActivity(new Intent(this, JinDuActivity.class).putExtra("id", event.getData().getOs_order_id()));
        }
    }


    public void getVersions() {
        HashMap map = new HashMap<>();
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new com.talnotro.platform.Utils.Http.BaseInternet().getData(URLString.BASE + "Public/getVersions", map, VersionsBean.class, new VersionsEvent<VersionsBean>(), false);
    }

    @EventAnnotation
    public void VersionsEvent(VersionsEvent<VersionsBean> event) {
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            // The list is replaced as a whole, so repeated replies do not duplicate entries; a
            // failed reply keeps the previous list.
            mList.clear();
            mList.addAll(event.getData().getVersionList());
            versionsDialog.notifyWithData(mList);
        }
    }

    /**
     * Queries the ordinary and VIP stock for versions_id and is started from the version chooser.
     */
    public void getnumber() {
        HashMap map = new HashMap<>();
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        map.put("versionId", versions_id);
        new com.talnotro.platform.Utils.Http.BaseInternet().getData(URLString.BASE + "Order/checkStock", map, GetNumberBean.class, new GetNumberEvent<GetNumberBean>(), false);
    }

    @EventAnnotation
    public void GetNumberEvent(GetNumberEvent<GetNumberBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            // A failed stock check clears versions_id, so the payment and submit guards block
            // until a version is chosen again, while the version label keeps its text.
            versions_id = "-1";
            T.showShort(this, event.getMsg());
        } else {
            this.vipNumber = event.getData().getOrdinary();
            this.gvipNumber = event.getData().getVip();
            // Uses the same button rule as the tier handlers in onClick, applied to whichever tier
            // is currently selected.
            if (select.equals("0")) {
                if (vipNumber == 0) {
                    text_btn.setClickable(false);
                    text_btn.setText("爆满中");
                } else {
                    text_btn.setClickable(true);
                    text_btn.setText("申请挂机");
                }
            } else if (select.equals("1")) {
                if (gvipNumber == 0) {
                    text_btn.setClickable(false);
                    text_btn.setText("爆满中");
                } else {
                    text_btn.setClickable(true);
                    text_btn.setText("申请挂机");
                }
            }
        }
    }

    /**
     * Same pattern as the version fields: pay_id "-1" means no mode, and pay_num reopens the
     * dialog on the last pick.
     */
    private String pay = "", pay_id = "-1";//支付方式
    private int pay_num = 0;
    private TimeDialog timeDialog;
    List<Integer> tianList, shiList;
    /**
     * Stays 0 until a nonzero duration is chosen; choosing hourly mode later does not reset it.
     */
    private int payTime = 0;

    private void showVersionsDialogDialog() {

        // The listener is set again on every open, and versions_num preselects the previous
        // choice.
        versionsDialog.setChooseListener(new VersionsDialog.ChooseListener() {
            @Override
            public void choose(int position) {
                versions = mList.get(position).getVe_value();
                versions_id = mList.get(position).getVe_id();
                versions_num = position;
                text_banben.setText(versions);
                // An entry whose id is "-1" acts as a placeholder and puts the label back to its
                // prompt instead of checking stock.
                if (!versions_id.equals("-1")) {
                    getnumber();
                } else {
                    text_banben.setText("请选择版本");
                }
            }
        }, versions_num);
        versionsDialog.show();
    }

    private void showPayDialogDialog() {

        payDialog.setChooseListener(new VersionsDialog.ChooseListener() {
            @Override
            public void choose(int position) {
                pay = payList.get(position).getVe_value();
                pay_id = payList.get(position).getVe_id();
                pay_num = position;
                text_pay.setText(pay);
                if (pay_id.equals("-1")) {
                    text_pay.setText("请选择付款方式");
                } else if (pay_id.equals("1")) {
                    rl_time.setVisibility(View.VISIBLE);
                    // Asks again for the total cost of the kept duration, since the tier or version
                    // may have changed meanwhile. With no duration yet, the previous text stays.
                    if (payTime != 0) {
                        search();
                    }
                } else {
                    // Hourly mode shows the per-hour price of the current tier and hides the
                    // duration row.
                    if (select.equals("0")) {
                        text_money.setText(vipMoney+"元/小时(每小时自动扣费)");
                    } else {
                        text_money.setText(gvipMoney+"元/小时(每小时自动扣费)");
                    }
                    rl_time.setVisibility(View.GONE);
                }
            }
        }, pay_num);
        payDialog.show();
    }

    public void timeDialog() {
        timeDialog.setChooseListener(new TimeDialog.ChooseListener() {
            @Override
            public void choose(int position_day, int position_hour) {
                // The chosen day and hour counts are turned into payTime by LittleUtils.getS, and
                // a result of 0 is stored but rejected with a message.
                payTime = LittleUtils.getS(tianList.get(position_day), shiList.get(position_hour));
                LsfbLog.e("时间：" + payTime);
                if (payTime == 0) {
                    T.showShort(WelfareActivity.this, "挂机时长必须大于1小时");
                } else {
                    // Label example: days 2 and hours 5 display "2天5小时", followed by a cost query
                    // for that duration.
                    text_time.setText(String.valueOf(tianList.get(position_day)) + "天" + shiList.get(position_hour) + "小时");
                    search();
                }
            }
        });
        timeDialog.show();
    }

    public void search() {
        // The query sends the current versions_id, payTime and select, and its reply goes to
        // ActualCostEvent, which hides the dialog.
        dialog.showdialog();
        HashMap map = new HashMap<>();
        map.put("userId", Config.getUserId());
        map.put("versionId", versions_id);
        map.put("duration", payTime + "");
        map.put("isVip", select);
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new com.talnotro.platform.Utils.Http.BaseInternet().getData(URLString.BASE + "Order/actualCost", map, ActualCostBean.class, new ActualCostEvent<ActualCostBean>(), false);
    }

    @EventAnnotation
    public void ActualCostEvent(ActualCostEvent<ActualCostBean> event) {
        dialog.hidedialog();
        // On failure the price area asks for a new duration.
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            text_money.setText("设置时长失败,请重新选择挂机时长");
        } else {
            // The server's cost string replaces the per-hour text as it is.
            text_money.setText(event.getData().getCost());
        }
    }

    @Override
    public void initEvent() {
    }
}
