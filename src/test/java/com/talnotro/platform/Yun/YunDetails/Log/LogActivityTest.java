/*
 * Creates one order and sets its game status to 2 and then 1 twenty-five times each, making fifty
 * status changes. It then opens LogActivity for that order and checks that the list holds fifty
 * rows. The most recent change, the resume, must sit above the pause that came before it.
 */
package com.talnotro.platform.Yun.YunDetails.Log;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Welfare.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Test
    public void showsTheNewestFiftyEntries() throws Exception {
        Orders.user();
        String id = Orders.apply("versionId=1&isVip=0&mode=0&account=hero&password=secret");
        for (int i = 0; i < 25; i++) {
            Orders.call("Order/updateGameStatus", "orderId=" + id + "&status=2");
            Orders.call("Order/updateGameStatus", "orderId=" + id + "&status=1");
        }
        ActivityController<LogActivity> c = Robolectric.buildActivity(LogActivity.class, new Intent().putExtra("id", id)).setup();
        RecyclerView list = c.get().findViewById(R.id.aty_listview);
        // Waits for both the adapter count and the laid-out children, because the rows are read
        // below by child index.
        Behind.waitFor(() -> list.getAdapter().getItemCount() == 50 && list.getChildCount() > 1);
        assertEquals("挂机已恢复", ((TextView) list.getChildAt(0).findViewById(R.id.item_text_name)).getText().toString());
        assertEquals("挂机已暂停", ((TextView) list.getChildAt(1).findViewById(R.id.item_text_name)).getText().toString());
        // Only the length of the time text is checked, so the assertion does not depend on the
        // clock.
        assertEquals(9, ((TextView) list.getChildAt(0).findViewById(R.id.item_text_time)).getText().length());
        c.destroy();
        Orders.endAll();
    }
}
