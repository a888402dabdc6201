/*
 * Resets a password through a phone verification code. Tapping the get-code label runs isPhone,
 * which posts the phone number to a user check; on success the ForgetPhoneEvent handler calls
 * getCode, and on success the ForgetCodeEvent handler starts a 60-second TimeCount that disables
 * that label. Tapping the submit label runs forgetPwd, which checks the password and code fields
 * locally and then posts phone, password and code; a successful ForgetPwdEvent reply closes the
 * screen. Each request goes out through a new BaseInternet with a new event instance, and its
 * reply handler is the @EventAnnotation method declared for that event type.
 */
package com.talnotro.platform.Login.ForgetPwd;

import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity2;
import com.talnotro.platform.Utils.NoDoubleClickUtils;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.aty_forget_pwd)
public class ForgetPwdActivity extends MyActivity2 {
    @ViewInject(R.id.aty_et_phone)
    private EditText et_phone;
    @ViewInject(R.id.aty_et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.aty_et_code)
    private EditText et_code;
    @ViewInject(R.id.aty_text_getcode)
    private TextView text_getcode;

    /**
     * Built in initView and cancelled in onDestroy; only a successful code reply starts it.
     */
    private TimeCount time;
    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

        // 60000 ms in total with a tick every 1000 ms, so the label counts down for about one
        // minute.
        time = new TimeCount(60000, 1000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen keeps no countdown running on its label.
        time.cancel();
    }
    @OnClick({R.id.aty_back,R.id.aty_text_getcode,R.id.aty_text_login})
    public void onClick(View view){

        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0);
        switch (view.getId()){
            case R.id.aty_back:
                finish();
                break;
            case R.id.aty_text_getcode:
                // Both network actions run only when NoDoubleClickUtils does not report a double
                // click, so a fast second tap sends no duplicate request; back has no such guard.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    isPhone();
                }
                break;
            case R.id.aty_text_login:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    forgetPwd();
                }
                break;
        }
    }

    /**
     * 判断手机号是否存在
     */
    public void isPhone(){
        // Only emptiness is checked, so any non-empty text, spaces included, is sent as the phone.
        if(et_phone.getText().toString().isEmpty()){
            T.showShort(this, "请输入手机号码");
            return;
        }

        HashMap map = new HashMap<>();
        map.put("phone", et_phone.getText().toString());
        map.put("token_app", LittleUtils.token_app);
        // Only this request sends versions; the code and reset requests send phone, token_app and
        // time_app without it.
        map.put("versions",LittleUtils.getVersionCode(this));
        map.put("time_app", LittleUtils.time_app);
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData(URLString.BASE + "User/checkUserByPhone", map, String.class, new ForgetPhoneEvent(), false);
    }

    /**
     * 返回是否存在
     * @param event
     */
    @EventAnnotation
    public void ForgetPhoneEvent(ForgetPhoneEvent<String> event){
        // A code is requested only after the phone check succeeds, which chains the two requests;
        // on failure the server's message is shown and nothing more is sent.
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            getCode();
        }else{
            T.showShort(this, event.getMsg());
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // Same empty check as isPhone, so a direct call also stops on an empty field.
        if(et_phone.getText().toString().isEmpty()){
            T.showShort(this, "请输入手机号码");
            return;
        }
        HashMap map = new HashMap<>();
        map.put("phone", et_phone.getText().toString());
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData(URLString.BASE + URLString.SEND_CODE, map, String.class, new ForgetCodeEvent(), false);

    }

    /**
     * 返回是否验证码
     *
     * @param event
     */
    @EventAnnotation
    public void ForgetCodeEvent(ForgetCodeEvent<String> event) {
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            // The countdown starts only on success, so after a failed send the label stays
            // clickable for another try.
            time.start();
            T.showShort(this, "获取验证码成功，请注意短信信息");
        }else{
            T.showShort(this, event.getMsg());
        }
    }

    /**
     * 找回密码
     */
    public void forgetPwd() {
        // The checks run in the order password empty, password length, code empty, and the first
        // one that fails shows its toast; the phone field is not checked here.
        HashMap map = new HashMap<>();
        if(et_pwd.getText().toString().isEmpty()){
            T.showShort(this, "请输入密码");
            return;
        }
        // Fewer than 6 characters is rejected: "12345" stops here, while exactly 6, such as
        // "123456", passes.
        if(et_pwd.getText().toString().length() < 6){
            T.showShort(this, "密码必须大于6位");
            return;
        }
        if(et_code.getText().toString().isEmpty()){
            T.showShort(this, "请输入验证码");
            return;
        }

        // The phone is read again from the field at submit time, so the request sends whatever the
        // field holds now, not necessarily the number the code was sent to.
        map.put("phone", et_phone.getText().toString());
        map.put("password", et_pwd.getText().toString());
        map.put("code", et_code.getText().toString());
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData(URLString.BASE + "Public/forgetPwd", map, String.class, new ForgetPwdEvent(), false);
    }

    /**
     * 返回是否找回成功
     *
     * @param event
     */
    @EventAnnotation
    public void ForgetPwdEvent(ForgetPwdEvent<String> event) {
        // Only success closes the screen; on failure the fields keep their input for another try.
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, "找回成功");
            finish();
        } else {
            T.showShort(this, event.getMsg());
        }
    }

    /**
     * An inner, non-static class, so its callbacks can update text_getcode of the enclosing
     * screen.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label text and makes it tappable again for a new request.
            text_getcode.setText("获取验证码");
            text_getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Set on every tick, so the label stays untappable for the whole countdown.
            text_getcode.setClickable(false);
            // Whole seconds by integer division: with 42700 ms left the label shows 42秒.
            text_getcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
