/*
 * Checks registration input and sends two kinds of request through one shared static instance: a
 * plain phone registration, and a registration that binds a third-party openid. The plain
 * registration replies with an LsfbRegisterEvent, which revRegister handles by reporting success
 * to callBack with null. The third-party registration replies with an LsfbLoginEvent, which
 * LoginCall handles by passing the login data to call. Each request registers the instance on
 * LsfbEvent beforehand and each handler unregisters it. The callbacks live on shared fields that
 * the next call overwrites.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Register;

import android.content.Context;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginBean;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginEvent;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class LsfbServerRegister {

    /**
     * Both static entry points and both event handlers work on this single instance.
     */
    private static LsfbServerRegister regServer = new LsfbServerRegister();
    private Context context;
    /**
     * callBack serves the plain registration route, and call serves the third-party route.
     */
    private IServerCall callBack;

    public void setCall(IServerCall<LsfbLoginBean> call) {
        this.call = call;
    }

    private IServerCall<LsfbLoginBean> call;

    private void setContext(Context context) {
        this.context = context;
    }

    private void setCallBack(IServerCall callBack) {
        this.callBack = callBack;
    }

    public static void server(Context context, TextView phoneView, TextView pdView,
                              TextView tpdView, TextView yzmView,
                              TextView inviteView,
                              IServerCall regResult) {
        // A null inviteView gives a null rcode, which register then leaves out of the request.
        server(context,
                phoneView.getText().toString(),
                pdView.getText().toString(),
                tpdView.getText().toString(),
                yzmView.getText().toString(),
                inviteView == null ? null : inviteView.getText().toString(), regResult
        );
    }

    public static void server(Context context, String phone,
                              String password,
                              String confirmPassword,
                              String code,
                              String rcode, IServerCall regResult) {
        regServer.setContext(context);
        //检测手机号是否有效
        if (!Valid.phone(phone)) {
            T.showShort(context, "手机号不正确");
            return;
        }
        if (!Valid.noNull(password)) {
            T.showShort(context, "密码不能为空");
            return;
        }
        // A null confirmPassword makes equals return false, so it is reported as a mismatch.
        if (!password.equals(confirmPassword)) {
            T.showShort(context, "两次的密码不一致");
            return;
        }
        if (!Valid.noNull(code)) {
            T.showShort(context, "验证码不能为空");
            return;
        }
        //告知注册完成
        regServer.setCallBack(regResult);
        // The callback is set and the listener registered before the request, so a reply is never
        // handled without them.
        regServer.regEvent();
        regServer.register(phone, password, code, rcode);
    }

    private void regEvent() {
        LsfbEvent.getInstantiation().register2(this);
    }

    private void register(String phone, String password, String code, String rcode) {

        HashMap<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", MD5.GetMD5Code(password));
        params.put("code", code);
        // The invite code is sent only when it is non-empty.
        if (Valid.noNull(rcode))
            params.put("rcode", rcode);
        new BaseInternet().getData(LsfbURLString.Build().REGISTER(), params, String.class,
                new LsfbRegisterEvent<String>(), false);
    }

    /**
     * 注册请求的回调
     *
     * @param baseBean 返回值
     */
    @EventAnnotation
    public void revRegister(LsfbRegisterEvent<String> baseBean) {
        T.showShort(context, baseBean.getMsg());
        // The instance unregisters whatever the reply code, so a failed attempt needs a fresh
        // server call.
        LsfbEvent.getInstantiation().unregister2(this);
        // Success passes null, because the reply is parsed only as a String and no data is
        // forwarded.
        if (baseBean.getCode() == LsfbURLString.CODE_SUCCESS)
            callBack.call(null);
    }

    /**
     * 第三方登陆注册的网络请求
     *
     * @param pudView   密码输入
     * @param phoneView 手机号输入
     * @param yzmView   验证码输入
     */
    public static void serverRegOtherLogin(Context context, TextView pudView, TextView phoneView
            , TextView yzmView,
                                           String openid, String telbs, String type, IServerCall
                                                   call) {
        regServer.setContext(context);
        // The checks run in the order code, phone, password, and only the first failure is shown,
        // as a long toast; openid and type are not checked.
        if (!Valid.noNull(yzmView)) {
            T.showLong(context, "验证码不能为空");
            return;
        }
        if (!Valid.phone(phoneView)) {
            T.showLong(context, "手机号不正确");
            return;
        }
        if (!Valid.noNull(pudView)) {
            T.showLong(context, "密码不能为空");
            return;
        }
        regServer.setCall(call);
        regServer.revOtherLogin(openid,
                phoneView.getText().toString(),
                yzmView.getText().toString(), telbs,
                pudView.getText().toString(), type);

    }

    /**
     * Unlike revRegister, this handler calls the callback before unregistering, and only on a
     * success code.
     */
    @EventAnnotation
    public void LoginCall(LsfbLoginEvent<LsfbLoginBean> baseBean) {
        T.showShort(context, baseBean.getMsg());
        if (baseBean.getCode() == LsfbURLString.CODE_SUCCESS)
            call.call(baseBean.getData());
        LsfbEvent.getInstantiation().unregister2(this);
    }


    public void revOtherLogin(String openid, String phone, String yzm, String telbs, String password, String type) {
        // The shared regServer is registered rather than this, so the reply goes to the shared
        // instance's handler even if this is called on another instance.
        regServer.regEvent();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", openid);
        params.put("username", phone);
        params.put("telbs", telbs);
        params.put("code", yzm);
        // The hashed password is sent under the key "name", not "password".
        params.put("name", MD5.GetMD5Code(password));
        params.put("type", type);
        new BaseInternet().getData(LsfbURLString.Build().OTHERLOGONRG(), params, LsfbLoginBean.class,
                new LsfbLoginEvent<LsfbLoginBean>(),
                false);
    }

    /**
     * A separate event type keeps registration replies in revRegister instead of LoginCall.
     */
    static class LsfbRegisterEvent<T> extends BaseEvent<T> {

    }
}
