package com.zendatra.lsfbbasetemplate.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts. A null message shows an empty toast.
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
