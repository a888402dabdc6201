/*
 * Exercises LoginActivity against the test server. It covers the domain lookup that fills
 * URLString.BASE, automatic and manual log-in, refusals and the progress dialog's timeout. It also
 * covers the register, customer-service and agreement entries and the exit confirmation. Every
 * controller made through open is destroyed after the test. login() clears BASE first because BASE
 * is static and survives earlier tests, so each wait sees the lookup of the activity just opened.
 */
package com.talnotro.platform.Login;

import static com.talnotro.platform.Behind.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.Index.IndexActivity;
import com.talnotro.platform.Login.Register.RegisterActivity;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Holds the controllers of every activity a test opens, so tearDown can destroy all of them,
     * including the extra screens of the exit test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Behind.enter();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    /**
     * Sends the back key to onKeyDown directly, which reaches the activity's own key handling. The
     * login screens answer it with an exit dialog, while WebActivity simply finishes.
     */
    public static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private LoginActivity login() {
        URLString.BASE = "";
        LoginActivity activity = open(LoginActivity.class, null);
        Behind.waitFor(() -> !URLString.BASE.isEmpty());
        return activity;
    }

    private void logIn(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.aty_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.aty_et_pwd)).setText(password);
        tap(activity.findViewById(R.id.aty_text_login));
    }

    private static String started(Activity activity) {
        // Takes the launch off the queue, so a second call sees the next launch or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Presses back and answers the exit dialog. */
    private static void exit(Activity activity, int button) {
        back(activity);
        // The exit dialog is the latest one shown. The chosen button is pressed and the looper run
        // so that its handler completes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出应用吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFieldsBoundAndGetsTheDomain() {
        LoginActivity activity = open(LoginActivity.class, null);
        EditText phone = activity.findViewById(R.id.aty_et_phone);
        assertNotNull(phone);
        Behind.waitFor(() -> !URLString.BASE.isEmpty());
        assertEquals(Behind.server.baseUrl() + "/", URLString.BASE);
    }

    @Test
    public void rememberedUserLogsInByItselfAfterTheDomainLookup() {
        // Called again only for the context; the server started by setUp is reused.
        Context context = Behind.enter();
        // Stores an id, phone and password under the keys the app reads on start. The activity
        // then logs in with no input once the lookup returns.
        SPUtils.put(context, "userid1", "10000");
        SPUtils.put(context, "et_username", "13800138000");
        SPUtils.put(context, "et_password", "123456");
        LoginActivity activity = login();
        Behind.waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(IndexActivity.class.getName(), started(activity));
    }

    @Test
    public void logsInSavesTheUserAndOpensIndex() {
        LoginActivity activity = login();
        logIn(activity, "13800138000", "123456");
        // The progress dialog is shown at the tap and must close once the reply is handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Behind.waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        // A successful log-in stores the user id both in Config and in preferences under userid1,
        // and stores the phone under et_username.
        assertNotNull(Config.getUserId());
        assertEquals(Config.getUserId(), SPUtils.get(activity, "userid1", ""));
        assertEquals("13800138000", SPUtils.get(activity, "et_username", ""));
        assertEquals(IndexActivity.class.getName(), started(activity));
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        LoginActivity activity = login();
        logIn(activity, "", "123456");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        logIn(activity, "13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logIn(activity, "13800138000", "654321");
        Behind.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A server refusal also closes the progress dialog and leaves the screen open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void progressDialogHidesWhenTheServerStaysSilent() throws Exception {
        LoginActivity activity = login();
        logIn(activity, "13800138000", "654321");
        Behind.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the looper clock 20 s past the first request, so any timer that request left falls
        // at a different moment from the next request's timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // A bound socket that never accepts: connections queue in its backlog and get no reply, so
        // the request can only end by timing out.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            URLString.BASE = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            logIn(activity, "13800138000", "123456");
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // The dialog must still be open 15 s after the tap and must be closed 30 s after it,
            // with the timeout toast shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertTrue("the earlier request's timeout must not hide this one", progress.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertFalse(progress.isShowing());
            assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerEntryFollowsZcPhp() {
        LoginActivity activity = login();
        View zhuce = activity.findViewById(R.id.aty_text_zhuce);
        tap(zhuce);
        // peek leaves the launch queued so started() can read it. The register entry asks the
        // server first, so the launch has to be awaited.
        Behind.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), started(activity));
        // The server now refuses registration with this message, which the app shows as a toast.
        // The finally restores the open state because the server object is shared by later tests.
        Behind.server.setRegistrationOpen(false, "暂停注册");
        try {
            tap(zhuce);
            Behind.waitFor(() -> "暂停注册".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Behind.server.setRegistrationOpen(true, "暂停注册，请稍后再试");
        }
        // Sending the request under /page/ instead makes the app show its network-error toast and
        // start nothing.
        URLString.BASE = Behind.server.baseUrl() + "/page/";
        tap(zhuce);
        Behind.waitFor(() -> "网络异常，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(activity));
    }

    @Test
    public void kefuAndXieyiOpenWebActivityOnTheLookedUpPages() {
        LoginActivity activity = login();
        for (String page : new String[]{"kefu", "xieyi"}) {
            // A one-element array lets the lambda hand the started intent out.
            Intent[] intent = new Intent[1];
            // Taps again on each pass until the launched intent carries a non-empty url, since an
            // early tap launches with an empty one.
            Behind.waitFor(() -> { // the page URLs arrive after the domain lookup
                tap(activity.findViewById(page.equals("kefu") ? R.id.aty_text_kefu : R.id.aty_text_xieyi));
                intent[0] = shadowOf(activity).getNextStartedActivity();
                return !"".equals(intent[0].getStringExtra("url"));
            });
            WebActivity web = open(WebActivity.class, intent[0]);
            assertEquals(page.equals("kefu") ? "联系客服" : "用户协议", ((TextView) web.findViewById(R.id.aty_text_title)).getText().toString());
            // The WebView loads exactly the looked-up URL, for example <base>/page/kefu.
            assertEquals(Behind.server.baseUrl() + "/page/" + page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            back(web);
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void backAsksBeforeClosingEveryScreen() {
        LoginActivity activity = login();
        RegisterActivity register = open(RegisterActivity.class, null);
        // Cancelling leaves both screens running. Confirming from IndexActivity then finishes all
        // three, not only the one showing the dialog.
        exit(activity, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing() || register.isFinishing());
        IndexActivity index = open(IndexActivity.class, null);
        exit(index, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing() && register.isFinishing() && index.isFinishing());
    }
}
