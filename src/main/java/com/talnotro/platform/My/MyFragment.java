/*
 * Shows the signed-in user's account and balance, and routes taps to recharge, record and web
 * pages or to sign-out. The view is inflated and injected once, then reused on later onCreateView
 * calls, and the host activity captured in onAttach is the context for every Intent. Each Resume
 * callback calls getData, which posts the stored user id to the user-info endpoint. BaseInternet
 * parses the reply into MyDetailsBean and delivers it as a MyDetailsEvent, whose handler fills the
 * two text views only on success.
 */
package com.talnotro.platform.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnotro.platform.Login.LoginActivity;
import com.talnotro.platform.My.HangUpRecord.HangUpRecordActivity;
import com.talnotro.platform.My.Recharge.RechargeActivity;
import com.talnotro.platform.My.RechargeRecord.RechargeRecordActivity;
import com.talnotro.platform.My.Web.WebMyActivity;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends LsfbFragment {

    /**
     * Host activity saved in onAttach; it is the context for every Intent started here and for
     * clearing the saved user id on sign-out.
     */
    private Activity mactivity ;

    @ViewInject(R.id.fg_text_phone)
    private TextView text_phone ;
    @ViewInject(R.id.fg_text_money)
    private TextView text_money ;

    @Override
    public void initData() {

    }

    /**
     * Cached root view, inflated and injected only on the first onCreateView, so the ViewInject
     * fields stay bound to this one view across later calls.
     */
    private View view ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null){
            view = inflater.inflate(R.layout.fg_my , null);
            ViewInjectUtils.inject(this ,view);
        }
        return view ;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mactivity = activity ;
    }

    /**
     * Four of these ids open WebMyActivity and differ only in the type extra they pass: 8, 5, 6
     * and 7. The rest open their own activities or sign out.
     */
    @OnClick({R.id.fg_text_chongzhi ,R.id.fg_my_money ,R.id.fg_my_chongzhijilu ,R.id.fg_my_guaji ,R.id.fg_my_lianxi ,R.id.fg_my_guajijiaocheng , R.id.fg_my_fenghao ,R.id.fg_text_exit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fg_text_chongzhi :
                startActivity( new Intent(mactivity , RechargeActivity.class));
                break;
            case R.id.fg_my_money :
                startActivity( new Intent(mactivity , WebMyActivity.class).putExtra("type" , "8"));
                break;
            case R.id.fg_my_chongzhijilu :
                startActivity( new Intent(mactivity , RechargeRecordActivity.class));
                break;
            case R.id.fg_my_guaji :
                startActivity( new Intent(mactivity , HangUpRecordActivity.class));
                break;
            case R.id.fg_my_lianxi :
                startActivity( new Intent(mactivity , WebMyActivity.class).putExtra("type" , "5"));
                break;
            case R.id.fg_my_guajijiaocheng :
                startActivity( new Intent(mactivity , WebMyActivity.class).putExtra("type" , "6"));
                break;

            case R.id.fg_my_fenghao :
                startActivity( new Intent(mactivity , WebMyActivity.class).putExtra("type" , "7"));
                break;

            case R.id.fg_text_exit :
                // Sign-out clears the user id in Config and the saved userid1 preference before
                // anything closes, so neither copy of the old id remains.
                Config.setUserId("");
                SPUtils.remove(mactivity , "userid1");
                // All activities are finished before LoginActivity is started, so the new login
                // screen is not among those closed.
                LsfbAppManager.getAppManager().finishAllActivity();
                startActivity( new Intent(mactivity , LoginActivity.class));
                break;

        }
    }

    /**
     * 页面刷新回调
     */
    @Override
    protected void Resume() {
        // Reloads the user info whenever the base fragment calls Resume, so a balance changed on
        // another screen, such as recharge, shows again on return.
        getData();
    }

    public void getData(){
        HashMap<String ,String> params = new HashMap<>();
        // After sign-out this is the empty id set by the exit branch.
        params.put("userId" , Config.getUserId());
        params.put("token_app" , LittleUtils.token_app);
        params.put("time_app" , LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "User/getUserInfo" , params, MyDetailsBean.class, new MyDetailsEvent(), false);
    }

    /**
     * 我的页面的网络监听事件回调
     */
    @EventAnnotation
    public void MyDetailsEvent(MyDetailsEvent<MyDetailsBean> event) {
        // A non-success reply leaves the previous text in place and shows no message.
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            text_phone.setText("账号："+event.getData().getUs_phone());
            text_money.setText("余额："+event.getData().getUs_cloud_money()+"元");
        }
    }
}
