/*
 * Recharges a user's balance in two ways: by redeeming a card code or by paying an entered amount.
 * A card code goes through post to User/recharge, and RechargeEvent shows a success or failure
 * dialog. A payment first asks Public/paymentmethod for the mode. Mode "0" creates a WeChat order
 * through pay and Order/zhiFu, and RechargeEvent2 hands it to WXPresenter; any other mode opens
 * the server's instructions page in WebActivity. The WeChat result comes back as a "resp"
 * broadcast, which payReceiver forwards through handler to a toast, closing the activity on
 * success.
 */
package com.talnotro.platform.My.Recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnotro.platform.Index.GetSysMsgBean;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity2;
import com.talnotro.platform.Utils.NoDoubleClickUtils;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.math.BigDecimal;
import java.util.HashMap;

@ContentView(R.layout.aty_recharge)
public class RechargeActivity extends MyActivity2 {
    @ViewInject(R.id.aty_et_code)
    private EditText et_code;
    @ViewInject(R.id.aty_text_money)
    private TextView text_money;
    @ViewInject(R.id.aty_et_money)
    private EditText et_money;
    /**
     * Created on the first WeChat payment and reused for later ones.
     */
    protected WXPresenter wxPresenter;
    @Override
    public void initView() {
        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("resp");
        // This registration is paired with unregisterReceiver in onDestroy, and the filter lets
        // only the "resp" action through.
        registerReceiver(payReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payReceiver);
    }

    @Override
    public void initEvent() {
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the typed amount into the total label as entered, so "12.5" shows
                // "12.5元"; an empty field shows "0元" rather than the bare unit.
                if (s.length() == 0) {
                    text_money.setText("0元");
                } else {
                    text_money.setText(s + "元");
                }
            }
        });
    }

    @OnClick({R.id.aty_back, R.id.aty_text_duihuan, R.id.aty_text_chongzhi})
    public void onClick(View view) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs before the switch, so the keyboard is dismissed for every bound button, including
        // back.
        imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);

        switch (view.getId()) {
            case R.id.aty_back:
                finish();
                break;
            case R.id.aty_text_chongzhi:
                // Only emptiness is checked here; whether the text is a valid amount is decided
                // later in pay, after the payment mode is known.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    T.showShort(this, "请输入充值金额");
                    return;
                }
                payMentmethod();
                break;
            case R.id.aty_text_duihuan:
                if (!NoDoubleClickUtils.isDoubleClick())//防止重复点击
                    post();
                break;
        }
    }

    /**
     * Asks the server which payment mode to use; the answer arrives as a PayMentmethodEvent in the
     * handler below, which chooses between WeChat and a web page.
     */
    public void payMentmethod() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", Config.getUserId());
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Public/paymentmethod", map, PayMentmethodBean.class, new PayMentmethodEvent(), false);
    }

    @EventAnnotation
    public void PayMentmethodEvent(PayMentmethodEvent<PayMentmethodBean> PayMentmethodEvent) {
        if (PayMentmethodEvent.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            // Mode "0" means in-app WeChat payment and needs the WeChat app installed. Any other
            // mode opens WebActivity on the returned URL with the title 充值说明.
            if(PayMentmethodEvent.getData().getMode().equals("0")){
                if(LittleUtils.isWeixinAvilible(this)){
                    pay();
                }else{
                    T.showShort(this,"请安装手机微信APP后使用");
                }
            }
            else {
                startActivity(new Intent(this, WebActivity.class).putExtra("url",PayMentmethodEvent.getData().getUrl()).putExtra("title","充值说明"));
            }
        } else {
            // On failure, the server message from the response is shown.
            T.showShort(this, PayMentmethodEvent.getMsg());
        }
    }
    public void pay() {
        int money;
        try {
            // Yuan to fen: "12.5" gives 1250; fractions of a fen or amounts past int are refused.
            money = new BigDecimal(et_money.getText().toString()).movePointRight(2).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            T.showShort(this, "充值金额有误");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", Config.getUserId());
        // Sent in fen, so an entry of "30" is posted as "3000".
        map.put("money",money+"");
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Order/zhiFu", map, PayBean.class, new RechargeEvent2(), false);
    }

    @EventAnnotation
    public void RechargeEvent2(RechargeEvent2<PayBean> rechargeEvent2) {
        // On success, the returned PayBean goes straight to WechatPay; otherwise the server
        // message is shown and nothing is launched.
        if (rechargeEvent2.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            WechatPay(rechargeEvent2.getData());
        } else {
            T.showShort(this, rechargeEvent2.getMsg());
        }
    }

    /**
     * APP_ID 替换为你的应用从官方网站申请到的合法appId
     */
    public void WechatPay(PayBean bean) {
        // A new IWXAPI is made and registered on each payment. The outcome is not returned here
        // but later reaches payReceiver as a "resp" broadcast.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");//注册app
        if (wxPresenter == null) {
            wxPresenter = new WXPresenter();
        }
        wxPresenter.payWeixin(wxapi, this, bean);
    }
    /**
     * Rejects an empty card code with a toast. Otherwise, sends the code under the cradNumber key
     * with the user id and tokens, and the reply arrives as RechargeEvent.
     */
    public void post() {
        if (et_code.getText().toString().isEmpty()) {
            T.showShort(this, "请输入充值卡");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", Config.getUserId());
        map.put("cradNumber", et_code.getText().toString());
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "User/recharge", map, GetSysMsgBean.class, new RechargeEvent(), false);
    }

    @EventAnnotation
    public void RechargeEvent(RechargeEvent<GetSysMsgBean> rechargeEvent) {
        // Any non-success code picks the failure dialog, and the server message itself is not
        // shown.
        if (rechargeEvent.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            showDialogs(1);
        } else {
            showDialogs(2);
        }
    }

    /**
     * Any value other than 1 shows the failure content. The dialog is shown before its views are
     * adjusted, and its aty_post button only dismisses it.
     */
    public void showDialogs(int i) {//1成功2失败
        View view = LayoutInflater.from(this).inflate(R.layout.pop_chognzhi, null);
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        b.setView(view);
        AlertDialog dialog = b.show();
        TextView textView = view.findViewById(R.id.pop_content);
        LinearLayout pop_content2 = view.findViewById(R.id.pop_content2);
        if (i == 1) {
            textView.setVisibility(View.VISIBLE);
            pop_content2.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            pop_content2.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.aty_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void initData() {

    }

    /**
     * 接收微信支付结果的广播
     */

    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("resp")) {
                // A missing "code" extra reads as 0 and is treated like success; any non-zero code
                // counts as failure.
                int errcode = intent.getIntExtra("code", 0);
                Log.e("~~~~~~~~~~~~~~~~~~", "支付結果2：" + errcode);
                if (errcode == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    };
    /**
     * Turns the receiver's result into UI: what 1 shows a success toast and finishes the activity,
     * and what 2 shows a failure toast and keeps it open; other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    T.showShort(RechargeActivity.this, "支付成功");
                    finish();
                    break;
                case 2:
                    T.showShort(RechargeActivity.this, "支付失败");
                    break;
            }
        }
    };
}
