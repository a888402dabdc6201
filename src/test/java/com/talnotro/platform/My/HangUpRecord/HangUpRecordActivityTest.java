/*
 * Checks that HangUpRecordActivity lists only ended orders and that applying again from a row
 * creates a new order with the same settings. Orders does the set-up: apply returns the new
 * order's id, and info reads that order's columns joined by |.
 */
package com.talnotro.platform.My.HangUpRecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;
import com.talnotro.platform.Welfare.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HangUpRecordActivityTest {

    @Test
    public void listsEndedOrdersAndAppliesAgain() throws Exception {
        Orders.user();
        String ended = Orders.apply("versionId=1&isVip=0&mode=0&account=hero&password=secret");
        Orders.apply("versionId=1&isVip=0&mode=0&account=other&password=secret");
        // Status 3 ends the first order while the second stays as it is, so the list must hold
        // exactly one row.
        Orders.call("Order/updateGameStatus", "orderId=" + ended + "&status=3");
        ActivityController<HangUpRecordActivity> c = Robolectric.buildActivity(HangUpRecordActivity.class).setup();
        HangUpRecordActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.aty_listview);
        Behind.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("官方版|结束原因：用户结束挂机", ((TextView) row.findViewById(R.id.item_text_banben)).getText() + "|"
                + ((TextView) row.findViewById(R.id.item_text_yuanyin)).getText());
        // The again button submits a new order and, on the success toast, starts JinDuActivity
        // with the new order's id in the id extra.
        row.findViewById(R.id.item_again).performClick();
        Behind.waitFor(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JinDuActivity.class.getName(), next.getComponent().getClassName());
        // The new order copies version, account, password, VIP flag and mode from the ended one,
        // and it starts at game status 1.
        assertEquals("1|hero|secret|0|0|1", Orders.info(next.getStringExtra("id"),
                "or_version_id", "or_account", "or_password", "or_vip", "or_mode", "or_game_status"));
        c.destroy();
        Orders.endAll();
    }
}
