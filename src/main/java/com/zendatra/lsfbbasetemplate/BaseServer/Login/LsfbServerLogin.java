/*
 * Checks login input and sends login requests through one shared static instance, either by phone
 * number with an MD5-hashed password or by a third-party openid. Before each request the instance
 * registers itself on LsfbEvent, and the @EventAnnotation handler whose parameter matches the
 * event passed to getData shows the server message, calls the stored callback and unregisters.
 * Third-party login takes two steps: a check request, then on success a login by openid, while
 * code 202 hands the openid to the OtherLoginReg callback. Context and callbacks are fields of the
 * shared instance, so a second call made before the first reply overwrites them.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import android.content.Context;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class LsfbServerLogin {
    /**
     * Every static entry point writes its context and callbacks into this one instance.
     */
    private static LsfbServerLogin loginServer = new LsfbServerLogin();
    private Context context;
    private IServerCall<LsfbLoginBean> call;

    public void setContext(Context context) {
        this.context = context;
    }

    private void setCall(IServerCall<LsfbLoginBean> call) {
        this.call = call;
    }

    public static void server(Context context, String phone,
                              String password, String telbs,
                              IServerCall<LsfbLoginBean> call) {
        // The context is stored before validation so that LoginCall can show the reply message
        // later.
        loginServer.setContext(context);
        //验证手机号的格式
        if (!Valid.phone(phone)) {
            T.showShort(context, "手机号错误");
            return;
        }
        //验证密码
        if (!Valid.noNull(password)) {
            T.showShort(context, "密码不能为空");
            return;
        }
        // The callback is stored only after both checks pass, so rejected input leaves the earlier
        // callback in place.
        loginServer.setCall(call);
        loginServer.login(phone, password, telbs);
    }

    /**
     * @param telbs 可以为null
     */
    public static void otherLoginServer(Context context, String openId, String telbs, String type,
                                        OtherLoginReg reg,
                                        IServerCall<LsfbLoginBean> call) {
        // An empty openId returns without a message and without updating the context.
        if (!Valid.noNull(openId)) {
            return;
        }
        loginServer.setContext(context);
        loginServer.setOtherCall(reg);
        loginServer.setCall(call);
        // Integer.valueOf throws NumberFormatException when type is null or not numeric, before
        // any request is made.
        loginServer.otherLogin(openId, telbs, Integer.valueOf(type));
    }

    public static void server(Context context, TextView phoneView, TextView paView, String telbs,
                              IServerCall<LsfbLoginBean> loginBeanIServerCall) {
        server(context, phoneView.getText().toString(), paView.getText().toString(), telbs
                , loginBeanIServerCall);
    }

    private void regEven() {
        LsfbEvent.getInstantiation().register2(this);
    }
    // 用户登陆网络请求
    private void login(String phone, String password, String telbs) {
        // Registration must come before the request so the reply event has a receiver; LoginCall
        // removes it again.
        regEven();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", MD5.GetMD5Code(password));
        params.put("telbs", telbs);
        new BaseInternet().getData(LsfbURLString.Build().LOGIN(), params, LsfbLoginBean.class,
                new LsfbLoginEvent<LsfbLoginBean>(),
                false);
    }

    /**
     * 登陆请求的回调
     *
     * @param baseBean 返回值
     */
    @EventAnnotation
    public void LoginCall(LsfbLoginEvent<LsfbLoginBean> baseBean) {
        T.showShort(context, baseBean.getMsg());
        // Only a success code reaches the callback; any other code just shows the message, and the
        // instance unregisters in both cases.
        if (baseBean.getCode() == LsfbURLString.CODE_SUCCESS) {
            call.call(baseBean.getData());
        }
        LsfbEvent.getInstantiation().unregister2(this);
    }

    //网络请求 检查 才跟openid是否绑定
    private void otherLogin(String openid, String telbs, int type) {
        regEven();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", openid);
        params.put("type", String.valueOf(type));
        // Null and empty telbs are both sent as an empty string.
        params.put("telbs", telbs == null || telbs.isEmpty() ? "" : telbs);
        new BaseInternet().getData(LsfbURLString.Build().OTHERLOGONCHECK(), params, OtherLoginBean.class,
                new OtherLoginEvent(openid, type),
                false);
    }

    /**
     * 登陆网络验证的返回值
     *
     * @param openEven 返回值
     */
    @EventAnnotation
    public void LoginCall(OtherLoginEvent<OtherLoginBean> openEven) {
        // Unregistering first matters: on success, login(openid, type, telbs) registers again, and
        // unregistering after that call would drop the new registration.
        LsfbEvent.getInstantiation().unregister2(this);
        if (openEven.getCode() == LsfbURLString.CODE_SUCCESS) {
            // The follow-up login always sends an empty telbs, whatever was passed to
            // otherLoginServer.
            login(openEven.getOpenid(), openEven.getType(), "");
        } else if (openEven.getCode() == 202) {
            otherCall.call(openEven.getOpenid());
        }
    }

    //登陆 服务器
    private void login(String openid, int type, String telbs) {
        regEven();
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", openid);
        params.put("type", String.valueOf(type));
        params.put("telbs", telbs);
        new BaseInternet().getData(LsfbURLString.Build().LOGIN(), params, LsfbLoginBean.class
                , new LsfbLoginEvent<LsfbLoginBean>(), false);
    }

    private OtherLoginReg otherCall;

    public void setOtherCall(OtherLoginReg otherCall) {
        this.otherCall = otherCall;
    }
}
