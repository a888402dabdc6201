package com.talnotro.platform.Index;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talnotro.platform.Behind;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Opens IndexActivity for a user of the server stand-in, as LoginActivity does after a log-in. */
public final class Tabs {
    private Tabs() {
    }

    /** Registers a new user with the given phone and returns its id. */
    public static String register(String phone) {
        return Behind.post("Public/registration", "phone=" + phone + "&password=abcdef").replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
    }

    public static String newPhone() {
        return "137" + (10000000 + (int) (Math.random() * 89999999));
    }

    public static ActivityController<IndexActivity> open(String userId) {
        URLString.BASE = Behind.server.baseUrl() + "/";
        Config.setUserId(userId);
        return Robolectric.buildActivity(IndexActivity.class).setup();
    }

    public static <T extends Fragment> T fragment(IndexActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    public static void tab(IndexActivity a, int index) {
        a.getButtonBar().getRadioGroup().getChildAt(index).performClick();
    }

    /**
     * Clicks as a user does, not too fast: @OnClick handlers drop a click that comes soon after the
     * last (Valid.isFastClick, whose static time outlives a test's clock).
     */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        Behind.tap(v);
    }

    /** Like Behind.waitFor, but lets the clock run so the refresh layout's animations end. */
    public static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Behind.waitFor(condition);
    }
}
