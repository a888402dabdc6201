/*
 * Checks how RechargeRecordActivity pages a user's payment records. The test pays 22 WeChat orders
 * and opens the screen. It then checks the first page, a load more, a load more that returns
 * nothing, a load more after 20 further payments, and a refresh. The counts show 20 rows a page:
 * 22 rows give 20 on the first load and 2 on the next.
 */
package com.talnotro.platform.My.RechargeRecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnotro.platform.Behind;
import com.talnotro.platform.My.Recharge.RechargeActivityTest;
import com.talnotro.platform.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The award log in pages of 20, newest first, with pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {

    @Test
    public void pagesTheAwardLogWithRefreshAndLoadMore() throws Exception {
        String uid = RechargeActivityTest.newUser();
        // Orders of 1 to 22 yuan. The newest, 22 yuan, is expected at the top.
        pay(uid, 22);
        ActivityController<RechargeRecordActivity> controller = Robolectric.buildActivity(RechargeRecordActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.aty_listview);
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refreshLayout);
        Behind.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Measuring and laying the list out at 480x800 is what creates child views, so
        // getChildAt(0) has a row to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("微信充值 22.00元", ((TextView) list.getChildAt(0).findViewById(R.id.item_text_money)).getText().toString());

        refresh.autoLoadMore();
        Behind.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Advances the looper clock so the previous load more is over before the next one starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore(); // page 2 is empty: the list stays and the page steps back
        // An empty reply changes no count that could be waited on. So the test runs 30 rounds of
        // 100 ms looper time plus 20 ms real sleep, giving the request time to return and its
        // result to be posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(22, list.getAdapter().getItemCount());
        // This makes 42 rows in all. At 20 a page, the page after the first 40 holds exactly two,
        // so the next load more takes the count from 22 to 24.
        pay(uid, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore(); // page 2 again, which now holds the two oldest rows
        Behind.waitFor(() -> list.getAdapter().getItemCount() == 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh replaces the list with the first page alone, back to 20 rows.
        refresh.autoRefresh();
        Behind.waitFor(() -> list.getAdapter().getItemCount() == 20);
        controller.destroy();
    }

    /** WeChat payments of 1..n yuan, each marked paid by the test's own call to the stand-in. */
    private static void pay(String uid, int n) throws Exception {
        // Amounts are sent as yuan × 100. For example, 22 becomes money=2200, which the list shows
        // as 22.00元.
        for (int yuan = 1; yuan <= n; yuan++) {
            String pay = Behind.post("Order/zhiFu", "userId=" + uid + "&money=" + yuan * 100);
            // Each order's prepay id comes back in data.prepayid and is marked paid straight on
            // the server.
            Behind.server.markPaid(new JSONObject(pay).getJSONObject("data").getString("prepayid"));
        }
    }
}
