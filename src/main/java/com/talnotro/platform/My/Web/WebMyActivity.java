/*
 * Shows a web page whose address the server returns for a given type key. initView locks portrait
 * orientation, sets the title and reads the type extra from the launching intent. initData calls
 * getData, which posts that type to Public/getHtmlUrlData. The WebMyEvent handler then either
 * shows an error snackbar or loads the returned URL with the user's credentials appended.
 */
package com.talnotro.platform.My.Web;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.View.LsfbWebview;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.SN;

import java.util.HashMap;

@ContentView(R.layout.aty_commweb)
public class WebMyActivity extends MyActivity {
    @ViewInject(R.id.webview)
    private LsfbWebview webview;
    @ViewInject(R.id.aty_text_title)
    private TextView text_title;
    /**
     * Key sent as the type parameter to select which page address the server returns; filled from
     * the intent's "type" extra.
     */
    private String type="";

    @Override
    public void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        text_title.setText("详细内容");
        type=getIntent().getStringExtra("type");
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("token_app",LittleUtils.token_app);
        params.put("time_app",LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Public/getHtmlUrlData", params, WebMyBean.class, new WebMyEvent(), true);
    }
    @EventAnnotation
    public void WebMyEvent(WebMyEvent<WebMyBean> e){
        if(e.getCode()!=BaseInternet.MSGCODE_SUCCESS){
            SN.SnackShow(webview,"页面获取失败");
        }else{
            // The query string is built by plain concatenation starting with '?', carrying userId,
            // token_app and time_app.
            webview.loadUrl(e.getData().getUrl()+"?userId="+ Config.getUserId()+"&token_app="+LittleUtils.token_app+"&time_app="+LittleUtils.time_app);
        }
    }
}
