/*
 * Checks PayWebActivity under Robolectric. Each test registers a user on the test server and opens
 * the activity with a pay type, a title and two amounts. It then waits for the WebView's first
 * load and passes pay-app links straight to the page's WebViewClient, checking the intents and
 * toasts that follow. In the shown cases the type extra becomes the page's type query: "2" gives
 * 21 and "1" gives 11. The WeChat case also shows that the activity stays open when no app can
 * take the link.
 */
package com.talnotro.platform.My.Recharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The pay page of Public/getHtmlUrlData type 4, handing pay links to the pay apps. */
@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {

    /**
     * setup runs the activity through onCreate and onResume. money is "10" and money_old is "12"
     * in every test, which is why the expected URL carries money=10&money_old=12.
     */
    private ActivityController<PayWebActivity> open(String type, String title) {
        return Robolectric.buildActivity(PayWebActivity.class, new Intent().putExtra("type", type)
                .putExtra("title", title).putExtra("money", "10").putExtra("money_old", "12")).setup();
    }

    private static WebView loaded(PayWebActivity activity) {
        WebView web = activity.findViewById(R.id.webview);
        // The page URL is loaded only after a server reply, so the test polls until the shadow
        // records a load instead of reading it at once.
        Behind.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void weChatH5LoadsThePayPageAndHandsWeixinLinksOn() throws Exception {
        String uid = RechargeActivityTest.newUser();
        ActivityController<PayWebActivity> controller = open("2", "微信支付");
        PayWebActivity activity = controller.get();
        WebView web = loaded(activity);
        // userId comes from the user registered just above. token_app and time_app are empty in
        // this setup.
        assertEquals(Behind.server.baseUrl() + "/page/html4?userId=" + uid + "&type=21&money=10&money_old=12&token_app=&time_app=",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("微信支付", ((TextView) activity.findViewById(R.id.aty_text_title)).getText().toString());
        // The client is called directly, so the link-handling logic is tested without any HTML in
        // the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1");
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx1", out.getDataString());
        // With checkActivities(true), Robolectric refuses to start an activity that no installed
        // package resolves. The second weixin link therefore finds no handler, and the activity
        // shows the toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx2");
        assertEquals("请安装手机微信APP后使用", ShadowToast.getTextOfLatestToast());
        // A failed hand-off keeps the pay page open, unlike the Alipay case below.
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void alipayHandsItsStartAppLinkOnAndCloses() throws Exception {
        RechargeActivityTest.newUser();
        ActivityController<PayWebActivity> controller = open("1", "支付宝");
        PayWebActivity activity = controller.get();
        WebView web = loaded(activity);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&type=11&"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://platformapi/startapp?appId=1#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end");
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?appId=1", out.getDataString());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        // After handing the Alipay link on, the activity finishes itself.
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
