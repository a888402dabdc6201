/*
 * Receives WeChat pay callbacks. handleIntent dispatches each incoming intent to onReq or onResp.
 * onResp rebroadcasts the result code inside this app and then closes the screen.
 */
package com.talnotro.platform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    	api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent keeps getIntent() pointing at the latest callback when the
		// activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.e("~~~~~~~~~~~~~`","onPayFinish,onReq errCode = " + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e("~~~~~~~~~~~~~`","onPayFinish,onResp errCode = " + resp.errCode );
        Intent mIntent=new Intent();    // 发送广播
        mIntent.setAction("resp");
        // Restricting the broadcast to this package means only this app's receivers for action
        // "resp" get the int "code" extra, which carries errCode unchanged.
        mIntent.setPackage(getPackageName());
        mIntent.putExtra("code",resp.errCode);
        sendBroadcast(mIntent);
        finish();
    }
}
