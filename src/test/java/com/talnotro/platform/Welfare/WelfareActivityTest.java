/*
 * Robolectric tests that drive WelfareActivity, the order form, through its version, payment,
 * duration, tier and account fields against the test backend reached through Orders and Behind.
 * setUp calls Orders.user, builds the activity and waits for the hourly price label before any
 * test acts. tearDown destroys the activity and then calls Orders.endAll. Small helpers pick a
 * version, tap a view and return the newest toast, and fill the account fields. The tests then
 * check the price text, the toasts, the extras of the started activities and the stored order
 * columns.
 */
package com.talnotro.platform.Welfare;

import static com.talnotro.platform.Welfare.Orders.pick;
import static com.talnotro.platform.Welfare.Orders.tap;
import static com.talnotro.platform.Welfare.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelfareActivityTest {
    private ActivityController<WelfareActivity> controller;
    private WelfareActivity a;

    @Before
    public void setUp() throws Exception {
        Orders.user();
        controller = Robolectric.buildActivity(WelfareActivity.class).setup();
        a = controller.get();
        // Waiting for this exact hourly text means each test starts only after the activity has
        // filled the label asynchronously, rather than racing its load.
        Behind.waitFor(() -> text(a, R.id.aty_text_money).equals("0.30元/小时(每小时自动扣费)"));
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        Orders.endAll();
    }

    /**
     * Opens the version list, picks the row at position, and blocks until the submit button shows
     * the expected caption, because the caption changes only after the pick has been handled.
     */
    private void version(int position, String button) {
        Orders.versions(a);
        pick(position);
        Behind.waitFor(() -> text(a, R.id.aty_text_btn).equals(button));
    }

    /**
     * String.valueOf yields "null" when no toast has been shown yet, so callers always get a
     * comparable string.
     */
    private String toast(int id) {
        tap(a, id);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * An empty password is enough to trigger the password check in submitChecksEachFieldInTurn.
     */
    private void account(String name, String password) {
        ((EditText) a.findViewById(R.id.aty_et_phone)).setText(name);
        ((EditText) a.findViewById(R.id.aty_et_pwd)).setText(password);
    }

    @Test
    public void appliesForAFixedTimeVipOrderAndOpensItsProgress() throws Exception {
        version(1, "申请挂机");
        assertEquals("官方版", text(a, R.id.aty_text_banben));
        tap(a, R.id.aty_text_gvip);
        tap(a, R.id.aty_pay_select);
        pick(1);
        tap(a, R.id.aty_pay_time);
        pick(1, 2);
        // pick(1, 2) sets 1 day and 2 hours, which is 26 hours; at the gvip rate of 0.50 per hour
        // that totals 13.00, and at the vip rate of 0.30 it comes to 7.80, as checked below.
        Behind.waitFor(() -> text(a, R.id.aty_text_money).equals("共计13.00元"));
        assertEquals("1天2小时", text(a, R.id.aty_text_time));
        // Payment goes back to option 0 before the tier switch and is selected again afterwards;
        // the 26 hours stay chosen and are repriced at the vip rate.
        tap(a, R.id.aty_pay_select);
        pick(0);
        tap(a, R.id.aty_text_vip);
        tap(a, R.id.aty_pay_select);
        pick(1);
        Behind.waitFor(() -> text(a, R.id.aty_text_money).equals("共计7.80元"));
        // Switching back to gvip with payment still on option 1 reprices the same 26 hours to
        // 13.00 without a new duration pick.
        tap(a, R.id.aty_text_gvip);
        Behind.waitFor(() -> text(a, R.id.aty_text_money).equals("共计13.00元"));
        tap(a, R.id.aty_text_toWeb);
        assertEquals("价格说明", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
        account("hero", "secret");
        tap(a, R.id.aty_text_btn);
        Behind.waitFor(a::isFinishing);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JinDuActivity.class.getName(), next.getComponent().getClassName());
        // The new order's id travels in the id extra, and Orders.info joins the stored columns
        // with |. Ending on gvip with payment option 1 is stored as or_vip 1 and or_mode 1, along
        // with the version label, the account and the 13.00 deduction.
        assertEquals("1|1|官方版|hero|13.00", Orders.info(next.getStringExtra("id"),
                "or_vip", "or_mode", "or_version", "or_account", "or_deduction_value"));
    }

    @Test
    public void submitChecksEachFieldInTurn() {
        // With nothing chosen, submit asks for a version first, and the payment selector also
        // refuses to open.
        assertEquals("请选择游戏版本", toast(R.id.aty_text_btn));
        assertEquals("请先选择游戏版本", toast(R.id.aty_pay_select));
        version(2, "申请挂机");
        assertEquals("请选择付款方式", toast(R.id.aty_text_btn));
        tap(a, R.id.aty_pay_select);
        pick(1);
        assertTrue(Orders.shown(a, R.id.aty_rl_time));
        assertEquals("请选择挂机时长", toast(R.id.aty_text_btn));
        tap(a, R.id.aty_pay_time);
        // A pick of 0 days and 0 hours is rejected with a toast and leaves the duration unset, so
        // both submit and a tier tap keep asking for a duration.
        pick(0, 0);
        assertEquals("挂机时长必须大于1小时", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择挂机时长", text(a, R.id.aty_text_time));
        assertEquals("请选择挂机时长", toast(R.id.aty_text_btn));
        assertEquals("请选择挂机时长", toast(R.id.aty_text_gvip));
        tap(a, R.id.aty_pay_time);
        pick(0, 1);
        // A pick of 0 days and 1 hour is accepted; 1 hour at the starting 0.30 rate gives a total
        // of 0.30.
        Behind.waitFor(() -> text(a, R.id.aty_text_money).equals("共计0.30元"));
        assertEquals("请输入游戏账号", toast(R.id.aty_text_btn));
        account("hero", "");
        assertEquals("请输入账号密码", toast(R.id.aty_text_btn));
        // Picking row 0 of the version list clears the version, so submit falls back to the very
        // first check.
        tap(a, R.id.aty_select);
        pick(0);
        assertEquals("请选择版本", text(a, R.id.aty_text_banben));
        assertEquals("请选择游戏版本", toast(R.id.aty_text_btn));
    }

    @Test
    public void stockAndTierSetTheButtonAndHourlyPrice() throws Exception {
        // Version 3 shows the full caption on an unclickable button, and a later tier tap does not
        // restore it.
        version(3, "爆满中");
        assertFalse(a.findViewById(R.id.aty_text_btn).isClickable());
        tap(a, R.id.aty_text_gvip);
        assertEquals("爆满中", text(a, R.id.aty_text_btn));
        version(1, "申请挂机");
        assertTrue(a.findViewById(R.id.aty_text_btn).isClickable());
        tap(a, R.id.aty_pay_select);
        pick(0);
        // With payment option 0 the label shows an hourly rate instead of a total: 0.50 for gvip,
        // tapped earlier, and 0.30 for vip.
        assertEquals("0.50元/小时(每小时自动扣费)", text(a, R.id.aty_text_money));
        tap(a, R.id.aty_text_vip);
        assertEquals("0.30元/小时(每小时自动扣费)", text(a, R.id.aty_text_money));
        assertTrue(Orders.shown(a, R.id.aty_vip) && !Orders.shown(a, R.id.aty_gvip));
        account("hero", "secret");
        tap(a, R.id.aty_text_btn);
        Behind.waitFor(a::isFinishing);
        // Payment option 0 on the vip tier is stored as or_vip 0 and or_mode 0.
        assertEquals("0|0", Orders.info(shadowOf(a).getNextStartedActivity().getStringExtra("id"), "or_vip", "or_mode"));
    }
}
