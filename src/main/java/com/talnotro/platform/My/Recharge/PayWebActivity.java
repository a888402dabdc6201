package com.talnotro.platform.My.Recharge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

/**
 * 充值
 */

@ContentView(R.layout.aty_commweb2)
public class PayWebActivity extends MyActivity {

    @ViewInject(R.id.webview)
    private WebView webview;
    private String type;

    /**
     * Payment channel code sent as the type query parameter in PayEvent; it stays empty when the
     * "type" extra is neither "1" nor "2".
     */
    private String type_id="";
    private String name;

    /**
     * Amount values come from the launching intent and are appended unchanged to the page URL;
     * money_old is handled the same way.
     */
    private String money="";
    @ViewInject(R.id.aty_text_title)
    private TextView text_title;
    private String money_old="";

    @Override
    public void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        type = getIntent().getStringExtra("type");
        // Maps the intent type to type_id: "1" gives "11" and "2" gives "21"; any other value
        // leaves it empty and installs no custom WebViewClient below.
        if (type.equals("1")){
            type_id="11";
        }else if (type.equals("2")){
            type_id="21";
        }
        name = getIntent().getStringExtra("title");
        money = getIntent().getStringExtra("money");
        money_old = getIntent().getStringExtra("money_old");

        text_title.setText(name);

        // Turns on JavaScript and DOM storage for the loaded page; LOAD_NO_CACHE makes each load
        // fetch from the network instead of using the cache.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        if (type.equals("1")) {
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The first test catches the joined platformapi/startapp path. On API levels
                    // above 23, the second test also catches URLs that contain both pieces
                    // separately. Returning true in every branch stops the WebView's default
                    // handling, which is why non-Alipay links are loaded here explicitly.
                    if (url.contains("platformapi/startapp")) {
                        startAlipayActivity(url);
                    } else if(Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")){
                        startAlipayActivity(url);
                    }else {
                        webview.loadUrl(url);
                    }
                    return true;
                }
            });
        }else if (type.equals("2")){
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }
            });
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            PayWebActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            T.showShort(PayWebActivity.this, "请安装手机微信APP后使用");
                        }
                        return true;
                    } else {
                        view.loadUrl(url);
                    }
                    return true;                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);


                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                }
            });
        }
    }

    /**
     * Turns an intent-scheme URL into an Intent with BROWSABLE added and starts it, then finishes
     * this activity. Component and selector are cleared, so the intent resolves only by its
     * action, data and categories. A parse failure or a missing target is caught and printed
     * before finish runs, so the activity stays open.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try
        {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    /**
     * Only the back button is bound, and it closes the activity.
     */
    @OnClick({R.id.aty_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_back:
                finish();
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Requests the page address with type "4" and the app tokens; the reply is parsed into
     * ClanWebBean and delivered as a ClanWebEvent to PayEvent.
     */
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "4");
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Public/getHtmlUrlData", map, ClanWebBean.class, new ClanWebEvent(), true);
    }

    /**
     * On success, loads the returned URL with query parameters; for example, type "1" yields
     * ...&type=11&money=<money>&money_old=<money_old>... On any other code, a snackbar reports
     * that the recharge page could not be fetched.
     */
    @EventAnnotation
    public void PayEvent(ClanWebEvent<ClanWebBean> blessingEvent) {
        if (blessingEvent.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            webview.loadUrl(blessingEvent.getData().getUrl()+"?userId="+ Config.getUserId()+"&type="+ type_id+"&money="+money+"&money_old="+money_old+"&token_app="+ LittleUtils.token_app+"&time_app="+ LittleUtils.time_app);
        } else {
            SN.SnackShow(webview, "充值页面获取失败");
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
