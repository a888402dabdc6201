package com.talnotro.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.talnotro.platform.Utils.NoDoubleClickUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.PlatformServer;

/**
 * Tests begin behind the licence check: Robolectric runs a plain Application (robolectric.properties),
 * and this gives Config and both BaseInternet classes their context by the test's own call, then
 * points the app's domain host at the server stand-in through the JVM's proxy settings.
 */
public final class Behind {
    public static PlatformServer server;

    private Behind() {
    }

    public static Context enter() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            Field field = Config.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(null, context);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.talnotro.platform.Utils.Http.BaseInternet.setmContext(context);
        com.zendatra.lsfbbasetemplate.internet.BaseInternet.setmContext(context);
        if (server == null) {
            server = PlatformServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return context;
    }

    /** The stand-in's answer to a form posted straight to it (for a test's set-up and checks). */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Taps as a user does, past both click guards, whose static times outlive a test's clock. */
    public static void tap(View view) {
        try {
            for (Class<?> guard : new Class<?>[]{NoDoubleClickUtils.class, Valid.class}) {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.set(null, -10_000_000L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in 10 s", condition.getAsBoolean());
    }
}
