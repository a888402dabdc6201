/*
 * Signs the user in. On start it prefills the phone and password fields from saved preferences and
 * fetches the server base address; once that arrives, it fetches the support and agreement page
 * addresses and may log in automatically. Replies come back as events to the @EventAnnotation
 * methods, which update URLString.BASE, KeFuURL, XieYiURL or the user session. The registration
 * check runs on a plain background thread with HttpURLConnection and reports to the UI through a
 * Handler. A successful login saves the user and the credentials and switches to IndexActivity,
 * and Back asks before closing all activities.
 */
package com.talnotro.platform.Login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talnotro.platform.Index.IndexActivity;
import com.talnotro.platform.Login.ForgetPwd.ForgetPwdActivity;
import com.talnotro.platform.Login.Register.RegisterActivity;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.ChaoShiEvent;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity2;
import com.talnotro.platform.Utils.NoDoubleClickUtils;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.WebActivity;
import com.talnotro.platform.Utils.myProgressDialog;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.aty_login)
public class LoginActivity extends MyActivity2 {

    /**
     * KeFuURL and XieYiURL stay empty until their replies arrive, so opening either page earlier
     * passes an empty url to WebActivity; mMsg is written by the registration thread and read by
     * the handler.
     */
    private String username = "", password = "",mMsg = "",KeFuURL = "",XieYiURL = "";

    @ViewInject(R.id.aty_et_phone)
    private EditText et_phone;
    @ViewInject(R.id.aty_et_pwd)
    private EditText et_pwd;

    private myProgressDialog dialog;

    @Override
    public void initView() {
        dialog = new myProgressDialog(this, "加载中...");
        // Reads the keys that LoginEvent writes after a successful login, falling back to empty
        // text on first use.
        username = String.valueOf(SPUtils.get(this, "et_username", ""));
        password = String.valueOf(SPUtils.get(this, "et_password", ""));
        et_phone.setText(username);
        et_pwd.setText(password);
    }

    @OnClick({R.id.aty_text_zhuce, R.id.aty_text_wangji, R.id.aty_text_login, R.id.aty_text_xieyi, R.id.aty_text_kefu})
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden for both fields before any button is handled, whichever field had
        // focus.
        imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.aty_text_kefu:
                startActivity(new Intent(this,WebActivity.class).putExtra("url", KeFuURL).putExtra("title","联系客服"));
                break;
            case R.id.aty_text_zhuce:
                zhuce();
                break;
            case R.id.aty_text_wangji:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.aty_text_xieyi:
                startActivity(new Intent(this,WebActivity.class).putExtra("url", XieYiURL).putExtra("title","用户协议"));
                break;
            case R.id.aty_text_login:
                // The double-click guard stops rapid taps from sending several login requests,
                // each of which would show the progress dialog again.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Login();
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Everything else that needs the server address is started from UrlEvent, because
        // URLString.BASE is only set there.
        getURL();
    }

    @Override
    public void initEvent() {

    }


    public void getKeFuURL() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The reply is read as raw JSON in KeFuEvent rather than parsed into a bean.
        new BaseInternet().getData(URLString.BASE+"rengong.php",params, new KeFuEvent(), false);
    }
    @EventAnnotation
    public void KeFuEvent(KeFuEvent<String> event) {
        try {
            JSONObject object = new JSONObject(event.getData());
            // A missing "target" key or a malformed body throws JSONException, which leaves
            // KeFuURL at its previous value.
            KeFuURL = object.getString("target");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getXieYiURL() {
        HashMap<String, String> params = new HashMap<String, String>();
        new BaseInternet().getData(URLString.BASE+"xieyi.php",params, new XieYiEvent(), false);
    }
    @EventAnnotation
    public void XieYiEvent(XieYiEvent<String> event) {
        try {
            JSONObject object = new JSONObject(event.getData());
            // The same parsing as KeFuEvent; on failure XieYiURL keeps its previous value.
            XieYiURL = object.getString("target");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取域名
     */
    public void getURL() {
        HashMap<String, String> params = new HashMap<String, String>();
        new BaseInternet().getData("http://api.domain-service.example/domainName.php",params, new UrlEvent(), false);
    }
    @EventAnnotation
    public void UrlEvent(UrlEvent<String> event) {
        try {
            JSONObject object = new JSONObject(event.getData());
            // A "/" is appended so that relative paths join directly; a target of "X" gives "X/",
            // and a login then posts to "X/Public/login".
            URLString.BASE = object.getString("target")+"/";
            // These requests are sent only after BASE is set, since they build their URLs from it.
            getXieYiURL();
            getKeFuURL();
            // Auto-login needs a stored "userid1" other than the "-1" default and both prefilled
            // fields non-empty; otherwise the user must press login.
            if (!((String) SPUtils.get(getApplicationContext(), "userid1", "-1")).equals("-1") &&
                    !et_phone.getText().toString().isEmpty() && !et_pwd.getText().toString().isEmpty()) {
                Login();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Login() {
        // Phone is checked before password, so with both empty only the phone prompt appears.
        if (et_phone.getText().toString().isEmpty()) {
            T.showShort(this, "请输入手机号码");
            return;
        }
        if (et_pwd.getText().toString().isEmpty()) {
            T.showShort(this, "请输入密码");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", et_phone.getText().toString());
        params.put("password",et_pwd.getText().toString());
        params.put("token_app", LittleUtils.token_app);
        params.put("time_app", LittleUtils.time_app);
        params.put("Version","3");
        // The progress dialog is hidden again by either LoginEvent or ChaoShiEvent.
        dialog.showdialog();
        new BaseInternet().getData(URLString.BASE + "Public/login", params, LoginBean.class,new LoginEvent(), false);
    }

    @EventAnnotation
    public void LoginEvent(LoginEvent<LoginBean> event) {
        dialog.hidedialog();
        // On failure the server's message is shown and the user stays on this screen.
        if (event.getCode()!=BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this,event.getMsg());
        }else {
            T.showShort(this,"登录成功");
            // The user id is set in Config before saveuser reads it back through Config.getUserId.
            Config.setUserId(event.getData().getUs_id());
            LittleUtils.saveuser(Config.getUserId(), getApplicationContext());
            // Saving the entered values here is what initView uses to prefill the fields and what
            // UrlEvent needs to log in automatically next time.
            SPUtils.put(this, "et_username", et_phone.getText().toString());
            SPUtils.put(this, "et_password", et_pwd.getText().toString());
            finish();
            startActivity(new Intent(this, IndexActivity.class));
        }
    }


    @EventAnnotation
    public void ChaoShiEvent(ChaoShiEvent<String> event) {
        // Hides the progress dialog when a ChaoShiEvent arrives, so it does not stay on screen
        // without a login reply.
        dialog.hidedialog();
    }


    public void zhuce() {

        //子线程请求必须开启新线程，否则不能请求网络
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = URLString.BASE + "zc.php";
                    URL urlObj = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                    // Connect and read each time out after 5 seconds, and a timeout lands in the
                    // catch block as a network error.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setUseCaches(true);
                    //1.初始化连接资源
                    {
                        //设置获取数据请求的方式为get请求
                        conn.setRequestMethod("GET");
                        //设置请求的数据类型
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.addRequestProperty("Connection", "Keep-Alive");
                    }
                    //2.获取全部的相应消息
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {//如果成功响应200
                        InputStream is = conn.getInputStream();

                        // A null result from streamToString is treated the same as an empty body.
                        String urlData = streamToString(is);

                        Log.e("111", "Get方式请求成功，result--->" + urlData);

                        if (urlData == null || urlData.isEmpty()){
                            handler.sendEmptyMessage(2000);
                        }else {
                            // 返回“状态&消息”：0 进入注册，1 显示消息
                            String[] status = urlData.split("&");

                            // For a body of "1&closed", status[0] is "1" and mMsg becomes
                            // "closed"; a body such as "abc" has no "&" and falls through to the
                            // network error message.
                            if(status[0].equals("0")){
                                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                            }else if(status[0].equals("1")){
                                mMsg = status[1];
                                handler.sendEmptyMessage(1000);
                            }else{
                                handler.sendEmptyMessage(2000);
                            }
                        }


                    } else {
                        Log.e("111", "Get方式请求失败");
                        handler.sendEmptyMessage(2000);
                    }
                    //3.关闭连接
                    conn.disconnect();
                } catch (Exception e) {
                    Log.e("111", e.toString());
                    // Every failure path sends 2000, so the user sees the same network error text
                    // for bad status, empty body and exceptions.
                    handler.sendEmptyMessage(2000);
                }
            }
        }).start();

    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1, then decodes all bytes with the
     * platform default charset and closes both streams.
     */
    public String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            for (int i = 0; (i = is.read(bytes)) != -1; ) {
                baos.write(bytes, 0, i);
            }

            baos.close();
            is.close();
            bytes = baos.toByteArray();
            return new String(bytes);
        } catch (Exception e) {
            Log.e("111", e.toString());
            // Any read error returns null instead of partial text.
            return null;
        }
    }



    /**
     * Created while this activity is being constructed, so the handler runs on the main thread and
     * can show messages that the background thread cannot show itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Message 1000 shows the server's text saved in mMsg, message 2000 shows a fixed
            // network error, and any other code is ignored.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1000:
                    T.showShort(LoginActivity.this,mMsg);
                    break;
                case 2000:
                    T.showShort(LoginActivity.this, "网络异常，请稍后重试！");
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same Back handling as IndexActivity: the first press opens the exit dialog and is
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出应用吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming finishes every activity tracked by LsfbAppManager.
                LsfbAppManager.getAppManager().finishAllActivity();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


}
