/*
 * Tests the YunFragment order list shown in the second tab of IndexActivity, and YunAdapter rows
 * bound on their own. setUp calls Behind.enter and registers a fresh phone user, whose id the
 * apply helper adds to each Order/applyOrder form. openList switches tabs and waits until the list
 * shows its rows plus one extra item. The text and bg helpers read a row's label and the resource
 * its background was built from. The last test binds YunAdapter directly to hand-written JSON
 * rows, which makes it possible to set the expiry and or_code fields exactly.
 */
package com.talnotro.platform.Yun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnotro.platform.Behind;
import com.talnotro.platform.Index.IndexActivity;
import com.talnotro.platform.Index.Tabs;
import com.talnotro.platform.R;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;
import com.talnotro.platform.Welfare.WelfareActivity;
import com.talnotro.platform.Yun.YunDetails.YunDetailsActivity;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YunFragmentTest {
    private String user;

    @Before
    public void setUp() {
        Behind.enter();
        user = Tabs.register(Tabs.newPhone());
    }

    private String apply(String form) {
        // Extracts the digits of os_order_id from the raw JSON reply, so a reply containing
        // "os_order_id":"42" gives "42". If the field is missing, replaceAll returns the whole
        // reply unchanged, and later id comparisons fail.
        return Behind.post("Order/applyOrder", "userId=" + user + "&" + form).replaceAll(".*\"os_order_id\":\"(\\d+)\".*", "$1");
    }

    /** Opens the 云挂机 tab and waits for rows + the footer. */
    private RecyclerView openList(IndexActivity a, int rows) {
        Tabs.tab(a, 1);
        RecyclerView list = Tabs.fragment(a, YunFragment.class).getView().findViewById(R.id.aty_listview);
        // The adapter count is rows + 1 because the list carries one extra item beyond the orders.
        // The child check waits until the rows are laid out, so getChildAt returns them.
        Tabs.runUntil(() -> list.getAdapter().getItemCount() == rows + 1 && list.getChildCount() >= rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int bg(View row, int id) {
        // Identifies a drawable by the resource id Robolectric recorded when it was created, so
        // icons and status dots can be compared with R ids.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsTheOrdersAndOpensTheirScreens() {
        // Reading duration as seconds, 90030 is 25 hours and 30 seconds; the row shows 1天1小时0分钟
        // remaining, with the seconds not shown.
        String hourly = apply("versionId=1&isVip=0&mode=1&duration=90030&account=acc1&password=pw1");
        String refused = apply("versionId=2&isVip=1&mode=0&account=acc2&password=wrong");
        ActivityController<IndexActivity> c = Tabs.open(user);
        IndexActivity a = c.get();
        RecyclerView list = openList(a, 2);
        View first = list.getChildAt(0), second = list.getChildAt(1); // newest first
        assertEquals("云挂机" + refused, text(first, R.id.item_text_name));
        // The row icon follows isVip: the isVip=1 order gets img_g and the isVip=0 order gets
        // img_v.
        assertEquals(R.mipmap.img_g, bg(first, R.id.item_img));
        assertEquals("挂机时长:", text(first, R.id.item_text_time_name));
        // The mode 0 row labels its time 挂机时长 and shows days and hours only, while the mode 1 row
        // below shows remaining time down to minutes.
        assertEquals("0天0小时", text(first, R.id.item_text_time));
        assertEquals("即将开始", text(first, R.id.item_status));
        assertEquals(R.drawable.bg_yuan_red, bg(first, R.id.item_dian));
        assertEquals(R.mipmap.img_v, bg(second, R.id.item_img));
        assertEquals("剩余时长:", text(second, R.id.item_text_time_name));
        assertEquals("1天1小时0分钟", text(second, R.id.item_text_time));
        assertEquals("运行中", text(second, R.id.item_status));
        assertEquals(R.drawable.bg_yuan_lv, bg(second, R.id.item_dian));

        // Clearing earlier intents ensures the next read returns the intent started by the row
        // click.
        shadowOf(a).clearNextStartedActivities();
        // The order shown as 即将开始 opens JinDuActivity and the running one opens
        // YunDetailsActivity, each with its own order id.
        first.findViewById(R.id.more).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JinDuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(refused, next.getStringExtra("id"));
        second.findViewById(R.id.more).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(YunDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(hourly, next.getStringExtra("id"));

        View page = Tabs.fragment(a, YunFragment.class).getView();
        Tabs.click(page.findViewById(R.id.fg_shenqing));
        assertEquals(WelfareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Tabs.click(page.findViewById(R.id.aty_more));
        assertEquals("试试点击左侧V或者G图标可以修改备注，方便区分挂机", ShadowToast.getTextOfLatestToast());
        Tabs.click(page.findViewById(R.id.aty_shuaxin));
        // Refresh reports back through a toast once the reload has finished, hence the wait.
        Behind.waitFor(() -> "刷新成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        c.destroy();
    }

    @Test
    public void editsTheRemarkOfTwoOrMoreCharacters() {
        String id = apply("versionId=1&isVip=0&mode=0&account=acc1&password=pw1");
        ActivityController<IndexActivity> c = Tabs.open(user);
        RecyclerView list = openList(c.get(), 1);

        list.getChildAt(0).findViewById(R.id.beizhi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText remark = dialog.findViewById(R.id.pop_content);
        assertEquals("云挂机" + id, remark.getText().toString());
        remark.setText("A");
        dialog.findViewById(R.id.aty_post).performClick();
        // A one-character remark is rejected with a toast and the dialog closes anyway. The server
        // still holds the default remark, 云挂机 followed by the id.
        assertEquals("备注最少两个字", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(Behind.post("Order/getOrderList", "userId=" + user).contains("\"or_remark\":\"云挂机" + id + "\""));

        list.getChildAt(0).findViewById(R.id.beizhi).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pop_content)).setText("游戏小号");
        dialog.findViewById(R.id.aty_post).performClick();
        Behind.waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The accepted remark replaces the row title only after the list reloads, so the test runs
        // the loop until the text appears.
        Tabs.runUntil(() -> "游戏小号".equals(text(list.getChildAt(0), R.id.item_text_name)));
        c.destroy();
    }

    @Test
    public void rowBranches() {
        // an expired hourly order whose game asks for a code, then one that runs with no code set
        long now = System.currentTimeMillis() / 1000;
        // Template for one DataListBean: or_id, or_expire as epoch seconds, and an optional raw
        // JSON fragment spliced in before or_account.
        String row = "{\"or_id\":\"%s\",\"or_vip\":\"0\",\"or_mode\":\"1\",\"or_expire\":\"%d\",%s\"or_account\":\"a\",\"or_game_status_name\":\"暂停中\"}";
        List<ShebeiListBean.DataListBean> rows = List.of(
                new Gson().fromJson(String.format(row, "1", now - 100, "\"or_code\":\"错误\","), ShebeiListBean.DataListBean.class),
                new Gson().fromJson(String.format(row, "2", now + 2 * 86400 + 3 * 3600 + 4 * 60 + 30, ""), ShebeiListBean.DataListBean.class));
        Context context = RuntimeEnvironment.getApplication();
        YunAdapter adapter = new YunAdapter(context, rows, R.layout.item_yun);
        List<String> seen = new ArrayList<>();
        adapter.setClick(new YunAdapter.Click() {
            @Override
            public void beizhu(String id, String name) {
            }

            @Override
            public void details(String id, String type) {
                seen.add(id + ":" + type);
            }
        });
        for (int i = 0; i < 2; i++) {
            // Each position is bound into a new holder with a throwaway parent, so rows are
            // checked without a RecyclerView or layout pass.
            ViewHolderRecyc holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            seen.add(text(holder.itemView, R.id.item_text_time));
            // Both rows carry the status name 暂停中, and both show the red dot.
            assertEquals(R.drawable.bg_yuan_red, bg(holder.itemView, R.id.item_dian));
            // The click passes the id and a type to details: "0" for the row with or_code set and
            // "1" for the row without it.
            holder.itemView.findViewById(R.id.more).performClick();
        }
        // Entries alternate between the bound time text and the click report, in the order of the
        // loop.
        assertEquals(List.of("0天0小时0分钟", "1:0", "2天3小时4分钟", "2:1"), seen);
    }
}
