package com.talnotro.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zendatra.lsfbbasetemplate.config.Config;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
