/*
 * Tests of the HTTP layer against the local Behind server: both BaseInternet classes, HttpClient's
 * query and header building, AES on post bodies, and the LsfbEvent bus. Requests report their
 * outcome by posting the event they were given, and the registered Sub records what reaches it;
 * call() creates that event and waits until it arrives. HttpClient.ISGM, Config.POST_ENCODE, the
 * server's post key and the user id are static or shared, so tearDown resets all of them after
 * each test.
 */
package com.zendatra.lsfbbasetemplate.internet;

import static org.junit.Assert.*;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.talnotro.platform.Behind;
import com.talnotro.platform.Index.GetSysMsgBean;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.*;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.*;
import com.zendatra.lsfbbasetemplate.utils.AES;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.*;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * A subclass of its own, so Sub's exact-type handler can be told apart from the BaseEvent one.
     */
    public static class Ev<T> extends BaseEvent<T> { }

    public static class Sub {
        public final List<Object> seen = new ArrayList<>();
        /**
         * Stays true only if every delivery ran on the main looper; once a delivery runs on
         * another thread, the &= keeps it false.
         */
        public boolean onMain = true;

        @EventAnnotation
        public void on(Ev<Object> e) {
            seen.add(e);
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Never receives Ev posts: the last test shows that delivery goes by exact class, so
         * "base" is never recorded.
         */
        @EventAnnotation
        public void onBase(BaseEvent<Object> e) {
            seen.add("base");
        }
    }

    private final Sub sub = new Sub();
    private String base;

    @Before
    public void setUp() {
        Behind.enter();
        base = Behind.server.baseUrl();
        Config.ConfigBaseURL(base);
        // Registered again for each test and removed in tearDown, so events never leak between
        // tests.
        LsfbEvent.getInstantiation().register2(sub);
    }

    @After
    public void tearDown() {
        LsfbEvent.getInstantiation().unregister2(sub);
        Config.POST_ENCODE = 0;
        HttpClient.ISGM = false;
        Behind.server.setPostKey(null);
        Config.setUserId("");
    }

    /**
     * The request only receives the event and posts it later from the HTTP layer; waiting on that
     * instance skips events left over from earlier calls.
     */
    private Ev<Object> call(Consumer<Ev<Object>> request) {
        Ev<Object> ev = new Ev<>();
        request.accept(ev);
        Behind.waitFor(() -> sub.seen.contains(ev));
        return ev;
    }

    /**
     * Pairs the arguments as key, value; an odd count throws on the last key, because kv[i + 1] is
     * out of range.
     */
    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void templateVariantsAndErrorCodes() throws Exception {
        int closed;
        // The port is bound and freed at once, so nothing listens on it and the connection fails,
        // giving code -1 with the failure message.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        Ev<Object> e = call(ev -> new BaseInternet().getData("http://127.0.0.1:" + closed + "/x", map(), String.class, ev, false));
        assertEquals(-1, e.getCode());
        assertEquals("网络连接失败，请检查网络后重试", e.getMsg());
        // The body "0&" is not JSON; the result has code -2 yet keeps the raw body as its data.
        e = call(ev -> new BaseInternet().getData(base + "/zc.php", map(), String.class, ev, false));
        assertEquals(-2, e.getCode());
        assertEquals("0&", e.getData());
        assertEquals("0&", call(ev -> new BaseInternet().getData(base + "/zc.php", map(), ev, false)).getData());
        // The JSON array is uploaded, and the URL the server returns under data.img is fetched
        // with a List type, which must parse into two DefEvents.
        File f = File.createTempFile("list", ".json");
        Files.write(f.toPath(), "[{\"code\":1,\"msg\":\"a\"},{\"code\":2,\"msg\":\"b\"}]".getBytes());
        Response r = new HttpClient().postFileSync(LsfbURLString.Build().UPLOADS(), map(), List.of(f));
        String url = new JSONObject(r.body().string()).getJSONObject("data").getString("img");
        List<DefEvent> list = (List<DefEvent>) call(ev -> new BaseInternet().getData(url, map(),
                new TypeToken<List<DefEvent>>() { }.getType(), ev, false)).getData();
        assertEquals("b", list.get(1).getMsg());
    }

    @Test
    public void listVariantsLogAnObjectBodyAndKeepTheirThread() {
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads are caught here instead of ending the run; the old
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, x) -> died.add(x));
        try {
            Type list = new TypeToken<List<DefEvent>>() { }.getType();
            new BaseInternet().getData(base + "/Public/getSysMsg", map(), list, new Ev<>(), false);
            new com.talnotro.platform.Utils.Http.BaseInternet().getData(base + "/Public/getSysMsg", map(), list, new Ev<>(), false);
            // The wait ends once the two requests have either died or logged the parse error, so
            // it finishes either way, and the next assertion requires that none died.
            Behind.waitFor(() -> died.size() + ShadowLog.getLogsForTag("LsfbLog").stream()
                    .filter(l -> l.msg.equals("json 解析错误")).count() == 2);
            assertEquals(List.of(), died);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void appGetCachesAndCode1003ClearsUser() {
        com.talnotro.platform.Utils.Http.BaseInternet app = new com.talnotro.platform.Utils.Http.BaseInternet();
        // A nanoTime parameter gives this run its own cache key, so no earlier cached reply can
        // answer it.
        HashMap<String, String> m = map("t", String.valueOf(System.nanoTime()));
        String sysMsg = base + "/Public/getSysMsg";
        try {
            Behind.server.setSysMsg("first");
            call(ev -> app.getData_Get(sysMsg, m, GetSysMsgBean.class, ev, false, true));
            Behind.server.setSysMsg("second");
            // With the trailing true flag the second request is answered from the cache, so it
            // still holds "first" although the server now says "second".
            Ev<Object> e = call(ev -> app.getData_Get(sysMsg, m, GetSysMsgBean.class, ev, false, true));
            assertEquals("first", ((GetSysMsgBean) e.getData()).getContent());
            e = call(ev -> app.getData_Get(sysMsg, m, GetSysMsgBean.class, ev, false));
            assertEquals("second", ((GetSysMsgBean) e.getData()).getContent());
        } finally {
            // Restores the server's default message for other tests.
            Behind.server.setSysMsg("欢迎使用云挂机平台，祝您游戏愉快！");
        }
        Config.setUserId("10000");
        String list = base + "/Order/getOrderList";
        assertEquals(200, call(ev -> app.getDataReqBody(list, map("userId", "10000"), Object.class, ev, true)).getCode());
        assertEquals("10000", Config.getUserId());
        // A reply with code 1003 clears the stored user id, while the 200 reply above leaves it
        // unchanged.
        assertEquals(1003, call(ev -> app.getDataReqBody(list, map("userId", "none"), Object.class, ev, true)).getCode());
        assertNull(Config.getUserId());
    }

    @Test
    public void aesDataUnderTheSixteenCharacterKey() {
        HashMap<String, String> login = map("username", "13800138000", "password", MD5.GetMD5Code("123456"));
        Config.setPOSTSecretkey("k3y");
        // Config pads "k3y" to 16 characters with 'a': the server decrypts with "k3yaaaaaaaaaaaaa"
        // and the login succeeds.
        Behind.server.setPostKey("k3yaaaaaaaaaaaaa");
        assertEquals(200, call(ev -> new BaseInternet().getData(LsfbURLString.Build().LOGIN(), login, Object.class, ev, false)).getCode());
        // Under a key padded with '0' the server cannot read the body and answers with its login
        // error message instead.
        Behind.server.setPostKey("k3y0000000000000");
        assertEquals("用户名或密码错误", call(ev -> new BaseInternet().getData(LsfbURLString.Build().LOGIN(), login, Object.class, ev, false)).getMsg());
        // A key longer than 16 characters is cut to its first 16.
        Config.setPOSTSecretkey("0123456789abcdefXYZ");
        assertEquals("0123456789abcdef", AES.keyBytes);
    }

    @Test
    public void gmQueryAndTokenHeaders() {
        AtomicReference<Request> req = new AtomicReference<>();
        Callback cb = new Callback() {
            @Override public void onFailure(Call call, IOException e) { }
            @Override public void onResponse(Call call, Response response) {
                // The response is closed before the request is recorded, so the connection is
                // released.
                response.close();
                req.set(call.request());
            }
        };
        HttpClient.ISGM = true;
        new HttpClient().get(base + "/Public/getSysMsg", map("a", "1"), false, false, cb);
        Behind.waitFor(() -> req.get() != null);
        // With ISGM on, lang=gm comes first in the query, ahead of the caller's parameters and
        // ahead of any already in the URL; the token header is the MD5 of the URL without its
        // query.
        assertEquals(base + "/Public/getSysMsg?lang=gm&a=1", req.get().url().toString());
        assertEquals(MD5.GetMD5Code(base + "/Public/getSysMsg"), req.get().header("token"));
        // No userid header is sent while logged out; one is sent after setUserId.
        assertNull(req.get().header("userid"));
        req.set(null);
        Config.setUserId("10000");
        new HttpClient().post(base + "/Public/getSysMsg?b=2", map(), true, cb);
        Behind.waitFor(() -> req.get() != null);
        assertEquals(base + "/Public/getSysMsg?lang=gm&b=2", req.get().url().toString());
        assertEquals("10000", req.get().header("userid"));
        req.set(null);
        HttpClient.ISGM = false;
        new HttpClient().get(base + "/Public/getSysMsg?x=1", map("q", "a&b=c#d 中"), false, false, cb);
        Behind.waitFor(() -> req.get() != null);
        // The URL's own parameter stays first, and a value holding &, =, #, a space and non-ASCII
        // text is encoded so it reads back unchanged.
        assertEquals(List.of("x", "q"), List.copyOf(req.get().url().queryParameterNames()));
        assertEquals("a&b=c#d 中", req.get().url().queryParameter("q"));
    }

    @Test
    public void eventsGoToTheExactClassOnTheMainThread() throws Exception {
        Ev<Object> ev = new Ev<>();
        Thread t = new Thread(() -> LsfbEvent.getInstantiation().post(ev));
        t.start();
        t.join();
        // A post from another thread is not delivered at once, even after that thread ends; it
        // arrives only when the main looper runs.
        assertTrue(sub.seen.isEmpty());
        Behind.waitFor(() -> !sub.seen.isEmpty());
        assertEquals(List.of(ev), sub.seen);
        assertTrue(sub.onMain);
        LsfbEvent.getInstantiation().unregister2(sub);
        // After unregister2, a new post reaches nothing, so only the first event remains.
        LsfbEvent.getInstantiation().post(new Ev<>());
        ShadowLooper.idleMainLooper();
        assertEquals(1, sub.seen.size());
    }
}
