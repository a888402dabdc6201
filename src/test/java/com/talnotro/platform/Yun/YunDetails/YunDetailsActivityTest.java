/*
 * Tests YunDetailsActivity, the screen for a single order. Each test creates an order with
 * Orders.apply from a form string, opens the screen with that id, and waits in open until the
 * status button, three parameter rows and the latest log line have all loaded. Prompts raised by
 * the action buttons are read through Orders.confirm and checked by prefix. Results are then read
 * from the views, toasts, started intents and stored order columns. tearDown destroys the activity
 * and then calls Orders.endAll.
 */
package com.talnotro.platform.Yun.YunDetails;

import static com.talnotro.platform.Welfare.Orders.apply;
import static com.talnotro.platform.Welfare.Orders.confirm;
import static com.talnotro.platform.Welfare.Orders.tap;
import static com.talnotro.platform.Welfare.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.WebActivity;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;
import com.talnotro.platform.Welfare.Orders;
import com.talnotro.platform.Yun.YunDetails.Log.LogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YunDetailsActivityTest {
    private ActivityController<YunDetailsActivity> controller;
    private YunDetailsActivity a;
    private String id;

    @Before
    public void setUp() throws Exception {
        Orders.user();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Orders.endAll();
    }

    /** Opens the details of a running order, as a row of the hang-up list does. */
    private void open(String form) throws Exception {
        // The id is kept in a field so tests can compare it with intent extras and read the
        // order's columns.
        id = apply(form);
        controller = Robolectric.buildActivity(YunDetailsActivity.class, new Intent().putExtra("id", id)).setup();
        a = controller.get();
        RecyclerView rows = a.findViewById(R.id.aty_listview);
        // All three conditions must hold together, because the status, the parameter rows and the
        // log line can each arrive at different times.
        Behind.waitFor(() -> text(a, R.id.aty_post).equals("暂停挂机") && rows.getChildCount() == 3
                && text(a, R.id.aty_text_log).equals("设备已登录游戏，开始挂机"));
    }

    /**
     * Reads one text field of the laid-out row at child index i; it works only after open has
     * waited for the rows.
     */
    private String row(int i, int field) {
        RecyclerView rows = a.findViewById(R.id.aty_listview);
        return ((TextView) rows.getChildAt(i).findViewById(field)).getText().toString();
    }

    @Test
    public void pausesResumesAndEndsAnHourlyOrder() throws Exception {
        open("versionId=1&isVip=0&mode=0&account=hero&password=secret");
        // A freshly applied mode 0 order reads as running, offers the end action, and shows zero
        // elapsed time and 0 in aty_text_jinbi.
        assertEquals("运行中|结束挂机|0天0小时0分钟|0", text(a, R.id.aty_text_status) + "|" + text(a, R.id.aty_clean)
                + "|" + text(a, R.id.aty_text_time) + "|" + text(a, R.id.aty_text_jinbi));
        assertEquals("挂机模式:刷金币", row(0, R.id.item_text_name) + ":" + row(0, R.id.item_text_content));
        tap(a, R.id.aty_title_more);
        Intent shot = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), shot.getComponent().getClassName());
        // The screenshot page URL is built from the server base URL plus the order id.
        assertEquals(Behind.server.baseUrl() + "/page/screenshot-" + id, shot.getStringExtra("url"));
        tap(a, R.id.aty_more);
        Intent log = shadowOf(a).getNextStartedActivity();
        assertEquals(LogActivity.class.getName() + id, log.getComponent().getClassName() + log.getStringExtra("id"));

        tap(a, R.id.aty_post);
        assertTrue(confirm().startsWith("确定要暂停挂机吗?"));
        Behind.waitFor(() -> text(a, R.id.aty_post).equals("恢复挂机"));
        assertEquals("暂停中", text(a, R.id.aty_text_status));
        // No confirm call follows this tap; the test waits directly for the caption to switch back
        // and then checks the resume toast.
        tap(a, R.id.aty_post);
        Behind.waitFor(() -> text(a, R.id.aty_post).equals("暂停挂机"));
        assertEquals("挂机已恢复,马上开始工作!", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.aty_clean);
        assertTrue(confirm().startsWith("确定要结束挂机吗?"));
        // Ending the order finishes the activity and leaves the post button showing its ended
        // caption, and it is no longer clickable.
        Behind.waitFor(a::isFinishing);
        assertEquals("已结束|订单已结束", text(a, R.id.aty_post) + "|" + ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.aty_post).isClickable());
    }

    @Test
    public void buttonsAfterAFailedDetailsReplyKeepTheScreen() {
        // An id the server does not know makes the details request fail with a toast, while the
        // screen stays open.
        controller = Robolectric.buildActivity(YunDetailsActivity.class, new Intent().putExtra("id", "none")).setup();
        a = controller.get();
        Behind.waitFor(() -> ShadowToast.showedToast("订单详情获取失败"));
        tap(a, R.id.aty_post);
        // Before any details have loaded, pause opens no dialog, whereas end still asks for
        // confirmation; leaving that prompt unanswered keeps the activity running.
        assertNull(ShadowDialog.getLatestDialog());
        tap(a, R.id.aty_clean);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("确定要结束挂机吗?"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void changesAParameterThroughItsWheel() throws Exception {
        open("versionId=1&isVip=0&mode=0&account=hero&password=secret");
        assertEquals("难度:普通", row(1, R.id.item_text_name) + ":" + row(1, R.id.item_text_content));
        // Tapping item_select on the second row opens a single-wheel dialog listing that
        // parameter's choices.
        tap(((RecyclerView) a.findViewById(R.id.aty_listview)).getChildAt(1).findViewById(R.id.item_select));
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_wheel_view);
        assertEquals("[普通, 困难, 地狱]", Arrays.toString(wheel.getDisplayedValues()));
        // Picking wheel index 2 shows 地狱, and or_param records level "3", which is the index plus
        // one.
        Orders.pick(2);
        Behind.waitFor(() -> row(1, R.id.item_text_content).equals("地狱"));
        assertEquals("修改成功,半小时后生效!", ShadowToast.getTextOfLatestToast());
        assertTrue(Orders.info(id, "or_param").contains("\"level\":\"3\""));
    }

    @Test
    public void fixedTimeOrderSwitchesAccountThroughTheProgressScreen() throws Exception {
        // mode=1 with duration=7200 creates a fixed-time order, so the second button offers to
        // switch accounts instead of ending the order.
        open("versionId=1&isVip=0&mode=1&duration=7200&account=hero&password=secret");
        assertEquals("切换账号", text(a, R.id.aty_clean));
        tap(a, R.id.aty_clean);
        assertTrue(confirm().startsWith("确定要换其他账号挂机吗?"));
        // After confirming, the screen shows the pending status, disables the post button and
        // passes the same order id to JinDuActivity.
        Behind.waitFor(a::isFinishing);
        assertEquals("即将开始|请稍后", text(a, R.id.aty_text_status) + "|" + text(a, R.id.aty_post));
        assertFalse(a.findViewById(R.id.aty_post).isClickable());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JinDuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }
}
