/*
 * Tests the LsfbServer* helpers against the local server in Behind: login and third-party login,
 * registration and binding, the code countdown, password reset and change, feedback and upload,
 * plus the Valid and MD5 helpers. setUp takes a Context from Behind.enter and points Config's base
 * URL at that server. Every helper call therefore reaches it. Results come back as toasts or
 * through callbacks that write into the shared got reference. Requests finish asynchronously, so
 * most checks wait with Behind.waitFor, while input rejected before any request is read from the
 * toast at once.
 */
package com.zendatra.lsfbbasetemplate.BaseServer;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Context;
import android.widget.*;

import com.talnotro.platform.Behind;
import com.zendatra.lsfbbasetemplate.BaseServer.CheckCode.LsfbServerCheckCode;
import com.zendatra.lsfbbasetemplate.BaseServer.FeedBack.LsfbServerFeedBack;
import com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd.LsfbServerForgetPwd;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbServerLogin;
import com.zendatra.lsfbbasetemplate.BaseServer.Register.LsfbServerRegister;
import com.zendatra.lsfbbasetemplate.BaseServer.Upload.LsfbServerUpload;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BaseServerTest {
    private Context c;
    /**
     * Callbacks write their results here; tests clear it with getAndSet(null) before reusing it
     * within the same test.
     */
    private final AtomicReference<Object> got = new AtomicReference<>();

    @Before
    public void setUp() {
        c = Behind.enter();
        Config.ConfigBaseURL(Behind.server.baseUrl());
    }

    /**
     * Wraps the text in an EditText, for the helper overloads that take views instead of strings.
     */
    private EditText tv(String text) {
        EditText v = new EditText(c);
        v.setText(text);
        return v;
    }

    private void toast(String text) {
        Behind.waitFor(() -> text.equals(String.valueOf(getTextOfLatestToast())));
    }

    /** A new phone (or the given one) with the register code LsfbServerCheckCode asked for, once its countdown runs. */
    private String[] code(String phone) {
        // The phone is 139 followed by the last eight decimal digits of nanoTime, zero-padded, so
        // a remainder of 1234 gives 13900001234.
        String p = phone != null ? phone : "139" + String.format("%08d", System.nanoTime() % 100000000);
        TextView button = new TextView(c);
        LsfbServerCheckCode.server(c, button, p, LsfbServerCheckCode.CHECKCODE.REGISTER);
        // The button disabling shows the code request has started its countdown, and only after
        // that does the test ask the server for the code it recorded.
        Behind.waitFor(() -> !button.isEnabled());
        return new String[]{p, Behind.server.lastCode(p)};
    }

    @Test
    public void loginAndThirdPartyNotBound() {
        // A seven-digit phone is rejected before any request is sent, so the toast is read without
        // waiting.
        LsfbServerLogin.server(c, "1380013", "123456", "", b -> got.set(b));
        assertEquals("手机号错误", getTextOfLatestToast());
        LsfbServerLogin.server(c, tv("13800138000"), tv("123456"), "tel", b -> got.set(b));
        toast("登录成功");
        assertNotNull(got.getAndSet(null));
        String openid = "wx" + System.nanoTime();
        // An openid with no bound account makes otherLoginServer call its first callback with that
        // openid instead of the login callback.
        LsfbServerLogin.otherLoginServer(c, openid, null, "1", id -> got.set(id), b -> got.set(b));
        Behind.waitFor(() -> openid.equals(got.get()));
    }

    @Test
    public void registerThenBindAndLogInThirdParty() {
        String[] pc = code(null);
        // The mismatching confirmation password is caught before any request, so no code is used
        // up.
        LsfbServerRegister.server(c, pc[0], "pw1234", "pw9999", pc[1], null, x -> got.set("reg"));
        assertEquals("两次的密码不一致", getTextOfLatestToast());
        LsfbServerRegister.server(c, tv(pc[0]), tv("pw1234"), tv("pw1234"), tv(pc[1]), null, x -> got.set("reg"));
        toast("注册成功");
        assertEquals("reg", got.getAndSet(null));
        String openid = "qq" + System.nanoTime();
        // Binding needs a fresh code for the same phone. After binding, third-party login takes
        // the second callback, and the first callback fails the test.
        pc = code(pc[0]);
        LsfbServerRegister.serverRegOtherLogin(c, tv("pw1234"), tv(pc[0]), tv(pc[1]), openid, "", "2", b -> { });
        toast("绑定成功");
        LsfbServerLogin.otherLoginServer(c, openid, "", "2", id -> fail("asked to register"), b -> got.set(b));
        Behind.waitFor(() -> got.get() != null);
        assertEquals("登录成功", getTextOfLatestToast());
    }

    @Test
    public void codeCountsDown120sThenResetsAndStops() {
        TextView button = tv("获取验证码");
        LsfbServerCheckCode.server(c, button, tv("13800138000"), LsfbServerCheckCode.CHECKCODE.FORGET);
        toast("验证码已发送");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after sending, the label reads 120 and the button stays disabled.
        assertEquals("请等待120秒", button.getText().toString());
        assertFalse(button.isEnabled());
        // After 120 more seconds the original label and the enabled state are restored.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        LsfbServerCheckCode.server(c, button, tv("13800138000"), LsfbServerCheckCode.CHECKCODE.FORGET);
        Behind.waitFor(() -> !button.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // On the second run the label shows 120 after one second and 118 after three, one less for
        // each second.
        assertEquals("请等待118秒", button.getText().toString());
        // serverStop ends the running countdown early and puts the original label back.
        LsfbServerCheckCode.serverStop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void forgetThenChangePassword() {
        String[] pc = code(null);
        LsfbServerRegister.server(c, pc[0], "old123", "old123", pc[1], null, x -> { });
        toast("注册成功");
        TextView button = new TextView(c);
        LsfbServerForgetPwd.server_getcode(c, button, tv(pc[0]));
        Behind.waitFor(() -> !button.isEnabled());
        // The reset takes the code that server_getcode made the server record and sets new123 as
        // the password.
        LsfbServerForgetPwd.server(c, tv(pc[0]), tv("new123"), tv("new123"), tv(Behind.server.lastCode(pc[0])), x -> got.set("forget"));
        Behind.waitFor(() -> "forget".equals(got.get()));
        // The string-phone overload then changes the password, taking the current password new123
        // where the reset took a code; the login below confirms third1.
        LsfbServerForgetPwd.server(c, pc[0], tv("third1"), tv("third1"), tv("new123"), x -> got.set("change"));
        Behind.waitFor(() -> "change".equals(got.get()));
        LsfbServerLogin.server(c, pc[0], "third1", "", b -> { });
        toast("登录成功");
    }

    @Test
    public void feedbackWithUidWhenLoggedIn() {
        LsfbServerFeedBack.server(c, tv(""));
        assertEquals("反馈内容不能为空", getTextOfLatestToast());
        // With a user id set, the server stores the feedback as id:text. The id is reset
        // afterwards so it does not carry into later tests.
        Config.setUserId("10000");
        String text = "feedback " + System.nanoTime();
        LsfbServerFeedBack.server(c, tv(text));
        toast("反馈成功");
        assertTrue(Behind.server.feedbacks().contains("10000:" + text));
        Config.setUserId("");
    }

    @Test
    public void uploadSeveralFiles() throws Exception {
        File a = File.createTempFile("img", ".png"), b = File.createTempFile("img", ".jpg");
        Files.write(a.toPath(), "first".getBytes());
        Files.write(b.toPath(), "second".getBytes());
        List<File> files = LsfbServerUpload.filepath2file(Arrays.asList("file://" + a, b.getPath(), "/no/such"));
        LsfbServerUpload.server(c, files, urls -> got.set(urls));
        Behind.waitFor(() -> got.get() != null);
        // The URLs follow the file order, so the first one serves the bytes of a.
        String[] urls = (String[]) got.get();
        assertEquals(2, urls.length);
        assertEquals("first", read(urls[0]));
        assertEquals("second", read(urls[1]));
        // serversync delivers its URLs before it returns, so got is read without waiting.
        LsfbServerUpload.serversync(c, files.subList(1, 2), u -> got.set(u));
        assertEquals("second", read(((String[]) got.get())[0]));

        AtomicReference<String[]> first = new AtomicReference<>(), second = new AtomicReference<>();
        // Two uploads run at once, and each must call back its own listener with its own file.
        LsfbServerUpload.server(c, files.subList(0, 1), first::set);
        LsfbServerUpload.server(c, files.subList(1, 2), second::set);
        Behind.waitFor(() -> first.get() != null && second.get() != null);
        assertEquals("first|second", read(first.get()[0]) + "|" + read(second.get()[0]));

        int closed;
        // Binding port 0 and closing the socket at once yields a port with nothing listening, so
        // the upload fails and its callback receives null.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        Config.ConfigBaseURL("http://127.0.0.1:" + closed);
        CountDownLatch failed = new CountDownLatch(1);
        LsfbServerUpload.server(c, files, u -> { if (u == null) failed.countDown(); });
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body and decodes it with the platform charset, which matches how the
            // test wrote the files.
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void validAndMd5Rules() {
        assertTrue(Valid.phone("13800138000"));
        // The rejected cases are null, ten digits, twelve digits, a leading 2 and a trailing
        // letter.
        for (String bad : new String[]{null, "1380013800", "138001380000", "23800138000", "1380013800a"}) {
            assertFalse(bad, Valid.phone(bad));
        }
        // noNull is false both for null and for an empty string.
        assertFalse(Valid.noNull((String) null) || Valid.noNull(""));
        assertFalse(Valid.isEques(tv("a1"), tv("a2")));
        // Hashes come back as 32 lowercase hex digits, and the second case covers non-ASCII input.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.GetMD5Code("123456"));
        assertEquals("a8105204604a0b11e916f3879aae3b0b", MD5.GetMD5Code("密码"));
    }
}
