package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the share service's com.umeng.socialize.weixin.view.WXCallbackActivity, which no
 * registry serves. The share and sign-in service is not rebuilt: WeChat's callback screen has no
 * view and nothing to hand the call to, so it closes at once.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
