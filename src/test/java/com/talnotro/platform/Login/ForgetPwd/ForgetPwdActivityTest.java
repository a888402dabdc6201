/*
 * Runs ForgetPwdActivity against the test server, with URLString.BASE pointing straight at it. One
 * test resets a registered user's password with the code the server sent, checking the get-code
 * countdown on the way. The other walks through each local refusal and each server refusal. Taps
 * go through Behind.tap, so the click guards never drop a quick repeat.
 */
package com.talnotro.platform.Login.ForgetPwd;

import static com.talnotro.platform.Behind.post;
import static com.talnotro.platform.Behind.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.URLString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    private ActivityController<ForgetPwdActivity> controller;
    private ForgetPwdActivity activity;

    @Before
    public void setUp() {
        Behind.enter();
        URLString.BASE = Behind.server.baseUrl() + "/";
        controller = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetsThePasswordWithTheSentCode() throws Exception {
        // Gives a fresh 11-digit number per run: nanoTime modulo 10^8, padded to 8 digits. For
        // example, ...123456789 gives 13623456789, which is unlikely to clash with an earlier
        // registration.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100_000_000L);
        post("Public/registration", "phone=" + phone + "&password=old123");
        TextView label = activity.findViewById(R.id.aty_text_getcode);
        fill(R.id.aty_et_phone, phone);
        tap(label);
        Behind.waitFor(() -> "获取验证码成功，请注意短信信息".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown runs on the main looper's clock. It starts at 60秒 and drops by one each
        // second while the label ignores clicks. After 60 more seconds the label text and its
        // clickability come back.
        assertEquals("60秒", label.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", label.getText().toString());
        assertFalse(label.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", label.getText().toString());
        assertTrue(label.isClickable());
        fill(R.id.aty_et_pwd, "new123");
        // The server keeps the code it sent for this phone, so the test types it as the user
        // would.
        fill(R.id.aty_et_code, Behind.server.lastCode(phone));
        tap(activity.findViewById(R.id.aty_text_login));
        Behind.waitFor(activity::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        // Logging in directly with the new password shows that the server applied the reset.
        assertTrue(post("Public/login", "phone=" + phone + "&password=new123").contains("\"code\":200"));
    }

    @Test
    public void eachMissingStepHasItsToast() {
        // An empty phone is refused before any request, so its toast is there at once. The
        // unregistered number below needs a server reply, hence the wait.
        tap(activity.findViewById(R.id.aty_text_getcode));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        fill(R.id.aty_et_phone, "13911112222");
        tap(activity.findViewById(R.id.aty_text_getcode));
        Behind.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Each row is password, code and expected toast. A 5-character password is refused, while
        // the 6-character one passes on to the code check.
        String[][] cases = {{"", "", "请输入密码"}, {"new12", "", "密码必须大于6位"}, {"new123", "", "请输入验证码"}};
        for (String[] c : cases) {
            fill(R.id.aty_et_pwd, c[0]);
            fill(R.id.aty_et_code, c[1]);
            tap(activity.findViewById(R.id.aty_text_login));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        fill(R.id.aty_et_phone, "13800138000");
        fill(R.id.aty_et_code, "x");
        tap(activity.findViewById(R.id.aty_text_login));
        Behind.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
