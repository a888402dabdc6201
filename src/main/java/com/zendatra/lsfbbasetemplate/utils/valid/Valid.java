package com.zendatra.lsfbbasetemplate.utils.valid;

import android.os.SystemClock;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * Input checks.
 */
public class Valid {
    private static final long FAST_CLICK_TIME = 500;
    private static long lastClickTime = 0;

    /**
     * False for null or "".
     */
    public static boolean noNull(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean noNull(TextView view) {
        return noNull(view.getText().toString());
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean phone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean phone(TextView view) {
        return phone(view.getText().toString());
    }

    public static boolean isEques(TextView view1, TextView view2) {
        return view1.getText().toString().equals(view2.getText().toString());
    }

    public static boolean isLogin() {
        return Config.getUserId() != null;
    }

    /**
     * True when the last accepted click was less than FAST_CLICK_TIME ms ago; such a click is
     * dropped and does not restart the interval.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < FAST_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
