package com.talnotro.platform.Welfare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps of the order screens' tests: a fresh user, orders on the server stand-in, a user's taps. */
public final class Orders {
    private Orders() {
    }

    public static void user() throws Exception {
        Behind.enter();
        URLString.BASE = Behind.server.baseUrl() + "/";
        String phone = "136" + (10000000 + (int) (Math.random() * 89999999));
        Config.setUserId(call("Public/registration", "phone=" + phone + "&password=abcdef").getString("data"));
    }

    /** A request made outside the screen under test (by the device, or by the user earlier). */
    public static JSONObject call(String path, String form) throws Exception {
        return new JSONObject(Behind.post(path, form));
    }

    public static String apply(String form) throws Exception {
        return call("Order/applyOrder", "userId=" + Config.getUserId() + "&" + form).getJSONObject("data").getString("os_order_id");
    }

    public static String info(String id, String... keys) throws Exception {
        JSONObject o = call("Order/getOrderInfo", "orderId=" + id).getJSONObject("data");
        StringBuilder sb = new StringBuilder(o.getString(keys[0]));
        for (int i = 1; i < keys.length; i++) sb.append('|').append(o.getString(keys[i]));
        return sb.toString();
    }

    /** Ends the user's running orders: their slots go back to the stand-in's shared stock. */
    public static void endAll() throws Exception {
        JSONArray l = call("Order/getOrderList", "userId=" + Config.getUserId()).getJSONObject("data").getJSONArray("dataList");
        for (int i = 0; i < l.length(); i++) call("Order/updateGameStatus", "orderId=" + l.getJSONObject(i).getString("or_id") + "&status=3");
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap past both double-click guards, whose static clocks outlive a test. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Behind.tap(v);
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Opens the version wheel once the versions, which come in a reply of their own, fill it. */
    public static void versions(Activity a) {
        Behind.waitFor(() -> {
            tap(a, R.id.aty_select);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            boolean filled = ((WheelView) d.findViewById(R.id.dialog_one_wheel_view)).getMaxValue() > 0;
            if (!filled) d.cancel();
            return filled;
        });
    }

    /** Turns the open wheel dialog's wheels to these positions and confirms. */
    public static void pick(int... positions) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.dialog_one_wheel_view)).setValue(positions[0]);
        if (positions.length > 1) ((WheelView) d.findViewById(R.id.dialog_two_wheel_view)).setValue(positions[1]);
        d.findViewById(R.id.dialog_one_wheel_tv_sure).performClick();
    }

    /** Confirms the open AlertDialog; returns its message. */
    public static String confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        return message;
    }
}
