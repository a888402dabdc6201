/*
 * Shows msg briefly in a Snackbar placed from the given view's hierarchy.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SN {

    public static void SnackShow(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
