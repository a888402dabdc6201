/*
 * Drives RechargeActivity against the test server, with a fresh user for each test. It covers card
 * redemption with its success or failure dialog, and online recharge, which goes to WeChat or a
 * help page or rejects the amount. It also covers WXPayEntryActivity handling a pay response built
 * to look as if WeChat sent it. newUser also registers and logs in users for the other screens'
 * tests. setUp opens the activity after it, and tearDown puts the server's pay mode back to "0" so
 * one test's mode switch does not reach the next. tap waits out the click guards before each
 * press.
 */
package com.talnotro.platform.My.Recharge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.WebActivity;
import com.talnotro.platform.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;


/** Card recharge, online recharge and the WeChat pay result, for a user new to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Set in setUp and destroyed in tearDown, so each test works on a new activity.
     */
    private ActivityController<RechargeActivity> controller;
    private RechargeActivity activity;

    /** Registers a fresh user with the stand-in, logs it in (Config.setUserId) and returns its id. */
    public static String newUser() throws Exception {
        Behind.enter();
        // Points the app's requests at the test server. This must happen before any activity makes
        // a request.
        URLString.BASE = Behind.server.baseUrl() + "/";
        // The phone is "139" plus eight digits taken from nanoTime. For example, a nanoTime of
        // 1234567890123 gives 13967890123, and a remainder of 42 is padded to 00000042. This gives
        // each call a different phone, so registrations do not collide.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        // The registration reply's data field holds the new user's id.
        String uid = new JSONObject(Behind.post("Public/registration", "phone=" + phone + "&password=123456")).getString("data");
        Config.setUserId(uid);
        return uid;
    }

    @Before
    public void setUp() throws Exception {
        newUser();
        controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Restores mode "0", the mode online recharge runs in until the online test switches to
        // "1".
        Behind.server.setPayMode("0");
        controller.destroy();
    }

    /** Types into a field and taps a button, past both fast-click guards (static clocks). */
    private void tap(int button, int field, String text) throws Exception {
        ((EditText) activity.findViewById(field)).setText(text);
        // Two seconds of main-looper time carry the tap past the click guards' windows. Without
        // this, a tap soon after an earlier one, even one from a previous test, can be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Behind.tap(activity.findViewById(button));
    }

    private Dialog awaitDialog() {
        // The dialog only appears after the server replies, so the test polls for the latest
        // dialog being shown.
        Behind.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** WeChat's answer: sent through the SDK's own channel from WeChat's package, with WeChat's token. */
    private static Intent fromWeChat(Context app, int errCode) {
        // The tests pass 0 for the paid case and -2 for the failure case.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The wrapper reports WeChat's package name to MMessageActV2.send. Under Robolectric the
        // target activity's start is recorded on the application rather than run.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Takes the recorded start and adds the wx_token_key extra, so the intent can go straight
        // into buildActivity.
        return shadowOf((Application) app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardRechargeShowsSuccessDialogAndAmountMirrors() throws Exception {
        ((EditText) activity.findViewById(R.id.aty_et_money)).setText("25");
        assertEquals("25元", text(R.id.aty_text_money));
        // Redeems a card the server still lists as unused. Afterwards the card must have left that
        // list.
        String card = Behind.server.unusedCards().get(0);
        tap(R.id.aty_text_duihuan, R.id.aty_et_code, card);
        Dialog dialog = awaitDialog();
        // pop_content shown with pop_content2 gone is the success layout. The error test checks
        // the reverse.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pop_content).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pop_content2).getVisibility());
        assertFalse(Behind.server.unusedCards().contains(card));
        dialog.findViewById(R.id.aty_post).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlineRechargeGoesToWeChatOrTheHelpPageAndStaysUnpaid() throws Exception {
        // No WeChat package is installed yet, so the first online recharge ends in the
        // install-WeChat toast.
        tap(R.id.aty_text_chongzhi, R.id.aty_et_money, "30");
        Behind.waitFor(() -> "请安装手机微信APP后使用".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's package name with one signature, so the second
        // attempt finds WeChat installed.
        weChat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // Each online recharge creates a new prepay id on the server. Comparing the id before and
        // after shows that an order was made.
        String before = Behind.server.lastPrepayId();
        tap(R.id.aty_text_chongzhi, R.id.aty_et_money, "30");
        // The SDK's sendReq log line under its tag shows that the request reached the WeChat SDK.
        Behind.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
        assertNotEquals(before, Behind.server.lastPrepayId());
        // Handing the order to WeChat does not pay it. The order stays unpaid until marked.
        assertFalse(Behind.server.isPaid(Behind.server.lastPrepayId()));
        String whole = Behind.server.lastPrepayId();
        // An eleven-digit amount is rejected with a toast. The decimal 12.5 that follows is
        // accepted as a new order.
        tap(R.id.aty_text_chongzhi, R.id.aty_et_money, "99999999999");
        Behind.waitFor(() -> "充值金额有误".equals(ShadowToast.getTextOfLatestToast()));
        tap(R.id.aty_text_chongzhi, R.id.aty_et_money, "12.5");
        Behind.waitFor(() -> !whole.equals(Behind.server.lastPrepayId()));
        // Marking the 12.5 order paid credits the user, and the balance reads with two decimals,
        // 12.50.
        assertTrue(Behind.server.markPaid(Behind.server.lastPrepayId()));
        assertTrue(Behind.post("User/getUserInfo", "userId=" + Config.getUserId()).contains("\"us_cloud_money\":\"12.50\""));

        // Pay mode "1" sends online recharge to the help page in a WebActivity instead of to
        // WeChat.
        Behind.server.setPayMode("1");
        tap(R.id.aty_text_chongzhi, R.id.aty_et_money, "30");
        Behind.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("充值说明", page.getStringExtra("title"));
        assertEquals(Behind.server.baseUrl() + "/page/recharge-help", page.getStringExtra("url"));
    }

    @Test
    public void paidResultFromWeChatToastsAndCloses() {
        // Building WXPayEntryActivity with the prepared intent delivers errCode 0. Idling the
        // looper then runs the work it posted.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(activity.getApplication(), 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A successful payment closes the recharge screen as well, not only the entry activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorsToastOrShowFailureAndKeepTheScreen() throws Exception {
        // An empty card code or an empty amount each toasts at once. The amount label stays at 0元
        // and no dialog appears.
        tap(R.id.aty_text_duihuan, R.id.aty_et_code, "");
        assertEquals("请输入充值卡", ShadowToast.getTextOfLatestToast());
        tap(R.id.aty_text_chongzhi, R.id.aty_et_money, "");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals("0元", text(R.id.aty_text_money));
        assertNull(ShadowDialog.getLatestDialog());

        // An unknown card code brings up the same dialog with its failure layout.
        tap(R.id.aty_text_duihuan, R.id.aty_et_code, "CARD-0000");
        Dialog dialog = awaitDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.pop_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pop_content2).getVisibility());

        // errCode -2 closes the entry activity with the failure toast but leaves the recharge
        // screen open.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(activity.getApplication(), -2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
