/*
 * Tests RegisterActivity against the test server, with URLString.BASE pointing straight at it. A
 * fresh number registers and can then log in, malformed input is refused before any request, and a
 * taken number is refused by the server. LittleUtils.isMobileNO is checked on its own.
 */
package com.talnotro.platform.Login.Register;

import static com.talnotro.platform.Behind.post;
import static com.talnotro.platform.Behind.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.URLString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        Behind.enter();
        URLString.BASE = Behind.server.baseUrl() + "/";
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The third argument goes into the aty_et_code field; every call here passes it empty.
     */
    private void submit(String phone, String password, String invite) {
        ((EditText) activity.findViewById(R.id.aty_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.aty_et_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.aty_et_code)).setText(invite);
        tap(activity.findViewById(R.id.aty_text_login));
    }

    @Test
    public void registersAndCloses() throws Exception {
        // nanoTime modulo 10^8, zero-padded to 8 digits, gives an 11-digit 137 number that is
        // unlikely to be registered already.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100_000_000L);
        submit(phone, "abc123", "");
        Behind.waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post("Public/login", "phone=" + phone + "&password=abc123").contains("\"code\":200"));
    }

    @Test
    public void refusesBadInputLocallyAndShowsTheServersRefusal() {
        // Each row is phone, password and expected toast. These checks are local, so the toast is
        // read right after the tap with no wait. 12800138000 fails for its 12 prefix, and abc12
        // fails for having 5 characters.
        String[][] cases = {{"", "abc123", "请输入手机号码"}, {"12800138000", "abc123", "请输入正确的手机号码"},
                {"13900000001", "", "请输入密码"}, {"13900000001", "abc12", "密码必须大于6位"}};
        for (String[] c : cases) {
            submit(c[0], c[1], "");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // 13800138000 is a user the server already holds, so only the server's reply can refuse
        // it.
        submit("13800138000", "abc123", "");
        Behind.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void isMobileNOTakesElevenDigitsStartingWith13To19() {
        // Eleven digits with a 13 or 19 prefix pass. A 12 prefix, 10 digits or 12 digits fail, and
        // null gives false rather than an exception.
        assertTrue(LittleUtils.isMobileNO("13800138000"));
        assertTrue(LittleUtils.isMobileNO("19912345678"));
        assertFalse(LittleUtils.isMobileNO("12800138000"));
        assertFalse(LittleUtils.isMobileNO("1380013800"));
        assertFalse(LittleUtils.isMobileNO("138001380001"));
        assertFalse(LittleUtils.isMobileNO(null));
    }
}
