/*
 * Checks JinDuActivity, the progress screen of one order, against the test server using the Orders
 * helpers. Each test registers a user and applies for an order whose account, password and version
 * decide what the server asks for. It then opens the screen and reads the status texts and which
 * input rows are shown. The tests cover resubmitting a refused login and then a code until the
 * order's details open, ten-second polling, ending an order after confirmation, and post checking
 * only the rows shown. tearDown destroys every opened controller and then ends the user's orders
 * on the server.
 */
package com.talnotro.platform.Welfare.JinDu;

import static com.talnotro.platform.Welfare.Orders.apply;
import static com.talnotro.platform.Welfare.Orders.shown;
import static com.talnotro.platform.Welfare.Orders.tap;
import static com.talnotro.platform.Welfare.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Welfare.Orders;
import com.talnotro.platform.Yun.YunDetails.YunDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JinDuActivityTest {
    /**
     * Holds each controller that open builds, so tearDown destroys all of them even when a test
     * stops partway.
     */
    private final List<ActivityController<JinDuActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Orders.user();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<JinDuActivity> c : opened) c.destroy();
        Orders.endAll();
    }

    /** The progress of an order, opened as the hang-up list opens it, after its first schedule. */
    private JinDuActivity open(String id) {
        ActivityController<JinDuActivity> c = Robolectric.buildActivity(JinDuActivity.class, new Intent().putExtra("id", id)).setup();
        opened.add(c);
        JinDuActivity a = c.get();
        // Waits until the first status text is filled or a toast shows. A toast is what an order
        // id the server does not know produces.
        Behind.waitFor(() -> !text(a, R.id.aty_text_content1).isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    private static String fields(JinDuActivity a) {
        StringBuilder sb = new StringBuilder();
        // Writes + or - for the code, account, password, version and end rows, in that order. For
        // example, "-++++" means every row but the code row is shown.
        for (int id : new int[]{R.id.aty_code, R.id.aty_zhanghao, R.id.aty_pwd, R.id.aty_banben, R.id.aty_clean}) sb.append(shown(a, id) ? '+' : '-');
        return sb.toString();
    }

    private static String post(JinDuActivity a, int field, String value) {
        ((EditText) a.findViewById(field)).setText(value);
        tap(a, R.id.aty_post);
        // String.valueOf turns an absent toast into the text "null" instead of failing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginAndCodeAreFixedUntilTheDetailsOpen() throws Exception {
        String id = apply("versionId=10000&isVip=0&mode=0&account=herocode&password=wrong");
        JinDuActivity a = open(id);
        assertEquals("游戏登录失败：账号或密码错误，请重新提交", text(a, R.id.aty_text_content1));
        assertEquals("订单已提交，正在分配设备", text(a, R.id.aty_text_content2));
        // This order shows the account, password, version and end rows but not the code row, and
        // the third status block is hidden.
        assertEquals("-++++", fields(a));
        assertFalse(shown(a, R.id.aty_content3));
        ((EditText) a.findViewById(R.id.aty_jindu_et_user)).setText("hero");
        Orders.versions(a);
        // Picks wheel position 2, whose version name is checked next.
        Orders.pick(2);
        assertEquals("渠道版", text(a, R.id.aty_text_banben));
        post(a, R.id.aty_jindu_et_password, "secret");
        // After the new password is accepted, only the code and end rows remain, and the status
        // asks for a code.
        Behind.waitFor(() -> fields(a).equals("+---+"));
        assertEquals("游戏登录需要验证码，请提交验证码", text(a, R.id.aty_text_content1));
        post(a, R.id.aty_jindu_et_code, "4321");
        Behind.waitFor(a::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        // Class name and id are joined, so one assertion checks both.
        assertEquals(YunDetailsActivity.class.getName() + id, next.getComponent().getClassName() + next.getStringExtra("id"));
        // The server's order now holds the new account, the code, the picked version and game
        // status 1.
        assertEquals("hero|4321|渠道版|1", Orders.info(id, "or_account", "or_code", "or_version", "or_game_status"));
    }

    @Test
    public void pollsEveryTenSecondsAndHidesEndForFixedTime() throws Exception {
        String id = apply("versionId=1&isVip=0&mode=1&duration=7200&account=hero&password=wrong");
        JinDuActivity a = open(id);
        // For this fixed-time order (mode 1 with a duration), the code, version and end rows are
        // all hidden.
        assertEquals("-++--", fields(a));
        // Changes the login on the server directly, so only the screen's own next poll can notice
        // it.
        Orders.call("Order/updateOrderGameInfo", "orderId=" + id + "&account=hero&password=secret");
        // Nine seconds of looper time, plus half a real second for any stray request, leave the
        // screen open. The tenth second triggers the poll that sees the accepted login and moves
        // on to the details.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Behind.waitFor(a::isFinishing);
        assertEquals(YunDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endsTheOrderAfterConfirming() throws Exception {
        String id = apply("versionId=1&isVip=1&mode=0&account=hero&password=wrong");
        JinDuActivity a = open(id);
        // The end button asks for confirmation. Orders.confirm taps the positive button and
        // returns the dialog's message.
        tap(a, R.id.aty_clean);
        assertEquals("确定要结束挂机吗?", Orders.confirm());
        Behind.waitFor(a::isFinishing);
        assertEquals("已结束", Orders.info(id, "or_game_status_name"));
    }

    @Test
    public void postChecksOnlyTheFlaggedFields() throws Exception {
        // An unknown id gives the load-failure toast and flags no rows, so post reports that
        // nothing needs sending.
        JinDuActivity none = open("999999");
        assertEquals("进度信息获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals("暂时不需要提交任何数据", post(none, R.id.aty_jindu_et_code, "4321"));
        // Clears the old toast so the next open's wait does not return early on it.
        ShadowToast.reset();
        JinDuActivity both = open(apply("versionId=10000&isVip=0&mode=0&account=herocode&password=wrong"));
        // With every row flagged, post checks the account, then the password, then the version,
        // toasting about the first empty one. Each call here fills one more field.
        assertEquals("请输入游戏账号", post(both, R.id.aty_jindu_et_code, "4321"));
        assertEquals("请输入账号密码", post(both, R.id.aty_jindu_et_user, "hero"));
        assertEquals("请选择游戏版本", post(both, R.id.aty_jindu_et_password, "secret"));
        ShadowToast.reset();
        // With this password, only the code and end rows are flagged. So post asks for the code,
        // although the account field is filled.
        JinDuActivity code = open(apply("versionId=1&isVip=0&mode=0&account=herocode&password=secret"));
        assertEquals("+---+", fields(code));
        assertEquals("请输入验证码", post(code, R.id.aty_jindu_et_user, "hero"));
    }
}
