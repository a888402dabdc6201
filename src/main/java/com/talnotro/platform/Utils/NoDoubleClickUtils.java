package com.talnotro.platform.Utils;

/**
 * Guards form buttons: a call within SPACE_TIME ms of the last accepted one is a repeat.
 */
public class NoDoubleClickUtils {

    private static final long SPACE_TIME = 1000;
    private static long lastClickTime = 0;

    public static synchronized boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < SPACE_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
