/*
 * Submits either a forgot-password reset (phone, verification code, new password) or a
 * change-password request (username, new password, old password) to the same forgetpwdpost
 * endpoint. Both static server overloads check their EditText inputs, showing a toast and
 * returning at the first failure, then store the context and callback on one shared instance and
 * call upforget. upforget registers that instance for events and builds the form, telling the two
 * cases apart by the clas field. resultForgetpwd shows the reply message, passes the reply data to
 * the callback on success and unregisters. server_getcode only delegates to the check-code service
 * with its FORGET endpoint.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.CheckCode.LsfbServerCheckCode;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class LsfbServerForgetPwd {
    private Context mContext;

    /**
     * Shared instance; each call overwrites context and call, so a later request's callback
     * replaces an earlier one.
     */
    private static LsfbServerForgetPwd ForgetPwdServer = new LsfbServerForgetPwd();

    private IServerCall call;

    public void setCall(IServerCall call) {
        this.call = call;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 找回密码时，获取验证码
     *
     * @param context
     * @param view
     * @param phoneView
     */
    public static void server_getcode(Context context, TextView view, TextView phoneView) {
        // Uses the forgot-password code endpoint instead of the registration one.
        LsfbServerCheckCode.server(context, view, phoneView, LsfbServerCheckCode.CHECKCODE.FORGET);
    }


    /**
     * 修改密码
     *
     * @param username
     * @param password
     * @param newPass
     * @param oldpass
     */
    public static void server(Context context, String username, EditText password, EditText newPass, EditText oldpass, IServerCall call) {

        // Checks run in order and stop at the first failure: non-empty password, matching
        // confirmation, then non-empty old password.
        if (!Valid.noNull(password)) {
            T.showShort(context, "密码不能为空");
            return;
        }

        if (!Valid.isEques(password, newPass)) {
            T.showShort(context, "两次输入的密码不一致");
            return;
        }

        if (!Valid.noNull(oldpass)) {
            T.showShort(context, "旧密码不能为空");
            return;
        }

        ForgetPwdServer.setContext(context);
        ForgetPwdServer.setCall(call);
        // The old password travels in the code argument; with UPPWD, upforget hashes it before
        // sending.
        ForgetPwdServer.upforget(username, password.getText().toString(), oldpass.getText().toString(), FORGETPWD.UPPWD);
    }

    /**
     * 忘记密码
     *
     * @param context
     * @param phone
     * @param pass
     * @param newPas
     * @param checkdcode
     * @param call
     */
    public static void server(Context context, EditText phone, EditText pass,
                              EditText newPas, EditText checkdcode, IServerCall call) {

        // Here the phone format is checked first, then non-empty password, matching confirmation
        // and non-empty code.
        if(!Valid.phone(phone.getText().toString())){
            T.showShort(context,"手机号不正确");
            return;
        }

        if (!Valid.noNull(pass)) {
            T.showShort(context, "密码不能为空");
            return;
        }

        if (!Valid.isEques(pass, newPas)) {
            T.showShort(context, "两次输入的密码不一致");
            return;
        }

        if (!Valid.noNull(checkdcode)) {
            T.showShort(context, "验证码不能为空");
            return;
        }

        ForgetPwdServer.setContext(context);
        ForgetPwdServer.setCall(call);
        // The phone number is sent as the username.
        ForgetPwdServer.upforget(phone.getText().toString(), pass.getText().toString(), checkdcode.getText().toString(), FORGETPWD.FORGETPWD);
    }



    /**
     * 忘记密码
     *
     * @param username
     * @param password
     * @param code
     */
    private void upforget(String username, String password, String code, FORGETPWD f) {

        /**
         * 注册事件接收
         */
        regEven();

        // The new password is sent as an MD5 hash in both cases.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", MD5.GetMD5Code(password));
        // clas 1 marks a reset carrying the plain verification code; clas 2 marks a change where
        // code holds the old password, hashed like the new one.
        if (f == FORGETPWD.FORGETPWD) {
            map.put("clas", "1");
            map.put("code", code);
        } else {
            map.put("clas", "2");
            map.put("code", MD5.GetMD5Code(code));
        }

        BaseInternet beanBase = new BaseInternet();

        beanBase.getData(LsfbURLString.Build().FORGETPWD(),
                map,
                LsfbForgetPwdBean.class,
                new LsfbForgetPwdEvent<LsfbForgetPwdBean>(),
                false);
    }

    /**
     * 忘记密码返回结果
     *
     * @param forgetPwdBean
     */
    @EventAnnotation
    public void resultForgetpwd(LsfbForgetPwdEvent<LsfbForgetPwdBean> forgetPwdBean) {

        T.showShort(this.mContext, forgetPwdBean.getMsg());
        // The callback runs only on CODE_SUCCESS (200), and it is the one stored by the most
        // recent server call.
        if (forgetPwdBean.getCode() == LsfbURLString.CODE_SUCCESS) {
            this.call.call(forgetPwdBean.getData());
        }
        // Unregistered after every reply, success or not.
        LsfbEvent.getInstantiation().unregister2(this);
    }

    private void regEven() {
        LsfbEvent.getInstantiation().register2(this);
    }

    public static enum FORGETPWD {
        FORGETPWD,      // 直接添加手机号，验证码，和密码
        UPPWD   // 修改密码，需要手机号，新密码和旧密码（MD5加密后提交）
    }
}
