/*
 * Registers a new account from a phone number, a password and an optional invitation code typed on
 * this screen. A tap on the back or submit view first hides the keyboard for all three fields.
 * Submit validates the input locally and posts it through BaseInternet to the registration
 * endpoint, and the reply comes back as a RegisterEvent to the annotated handler. A separate
 * phone-check path posts to a user-lookup endpoint and goes on to registration only when that
 * lookup's RegisterPhoneEvent does not report success. A successful registration closes the
 * screen, while a failure shows the server's message.
 */
package com.talnotro.platform.Login.Register;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
import java.util.Map;

@ContentView(R.layout.aty_register)
public class RegisterActivity extends MyActivity2 {

    /**
     * Phone field, read by both isPhone and getRegister, which check that it is not empty and that
     * it passes LittleUtils.isMobileNO before they build any request.
     */
    @ViewInject(R.id.aty_et_phone)
    private EditText et_phone;
    /**
     * Password field; it must hold at least six characters, so "12345" is rejected and "123456"
     * passes.
     */
    @ViewInject(R.id.aty_et_pwd)
    private EditText et_pwd;
    /**
     * Optional invitation code field; it is sent as invita_code only when it is not empty.
     */
    @ViewInject(R.id.aty_et_code)
    private EditText et_code;


    /**
     * These three hooks are empty, because the fields come from ViewInject and the click wiring
     * comes from OnClick.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.aty_back, R.id.aty_text_login})
    public void onClick(View view) {
        // The keyboard is hidden against each field's window before branching, so it closes
        // whichever field had focus on both back and submit.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.aty_back:
                finish();
                break;

            case R.id.aty_text_login:

                // Taps that NoDoubleClickUtils reports as a double click are ignored, and no
                // request is sent for them.
                if (!NoDoubleClickUtils.isDoubleClick()){
                    getRegister();
                }

                break;
        }
    }


    /**
     * Checks the phone format the same way getRegister does, then asks the server whether the
     * number already has an account; the reply goes to RegisterPhoneEvent.
     */
    public void isPhone(){
        if ( et_phone.getText().toString().isEmpty()) {
            T.showShort(RegisterActivity.this, "请输入手机号码");
            return;
        }

        if (!LittleUtils.isMobileNO(et_phone.getText().toString())) {
            T.showShort(RegisterActivity.this, "请输入正确的手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", et_phone.getText().toString());
        params.put("token_app", LittleUtils.token_app);
        params.put("time_app", LittleUtils.time_app);
        params.put("versions", LittleUtils.getVersionCode(RegisterActivity.this));
        new BaseInternet().getData(URLString.BASE + "User/checkUserByPhone", params, String.class, new RegisterPhoneEvent(), false);
    }

    @EventAnnotation
    public void RegisterPhoneEvent(RegisterPhoneEvent<String> event) {
        // A non-success code from the lookup lets registration go ahead, and getRegister repeats
        // its own checks; a success code stops it with a "number already registered" toast.
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            getRegister();
        }else {
            T.showShort(RegisterActivity.this, "您的手机号已注册");
        }
    }

    /**
     * 注册
     */
    public void getRegister() {
        // Checks run in this order: empty phone, phone format, empty password, then length. The
        // first failure shows a toast and returns before any parameter is added or any request is
        // sent.
        HashMap<String, String> params = new HashMap<>();
        if ( et_phone.getText().toString().isEmpty()) {
            T.showShort(RegisterActivity.this, "请输入手机号码");
            return;
        }

        if (!LittleUtils.isMobileNO(et_phone.getText().toString())) {
            T.showShort(RegisterActivity.this, "请输入正确的手机号码");
            return;
        }

        if (et_pwd.getText().toString().isEmpty()) {
            T.showShort(RegisterActivity.this, "请输入密码");
            return;
        }

        if (et_pwd.getText().toString().length() < 6) {
            T.showShort(RegisterActivity.this, "密码必须大于6位");
            return;
        }


        params.put("phone", et_phone.getText().toString());
        params.put("password", et_pwd.getText().toString());
        params.put("code", "现在不用验证码了");
        params.put("token_app", LittleUtils.token_app);
        params.put("time_app", LittleUtils.time_app);
        // An empty invitation code leaves the invita_code key out of the request entirely rather
        // than sending an empty value.
        if (!et_code.getText().toString().isEmpty()) {
            params.put("invita_code", et_code.getText().toString());
        }

        // The reply is delivered as a RegisterEvent to the handler below.
        new BaseInternet().getData(URLString.BASE + "Public/registration", params, String.class, new RegisterEvent(), false);
    }

    @EventAnnotation
    public void RegisterEvent(RegisterEvent<String> event) {
        // On failure the server's message is shown as sent and the screen stays open for another
        // try; on success the activity finishes.
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(RegisterActivity.this, event.getMsg());
        } else {
            T.showShort(RegisterActivity.this, "注册成功");
            finish();
        }
    }
}
