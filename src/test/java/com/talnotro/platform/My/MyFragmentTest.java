/*
 * Logs a newly registered user into IndexActivity and switches to the My page. It checks that the
 * page shows the account and balance from the server and that each entry opens its screen. It also
 * checks that logging out returns to LoginActivity and forgets the user.
 */
package com.talnotro.platform.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.Index.IndexActivity;
import com.talnotro.platform.Index.Tabs;
import com.talnotro.platform.Login.LoginActivity;
import com.talnotro.platform.My.HangUpRecord.HangUpRecordActivity;
import com.talnotro.platform.My.Recharge.RechargeActivity;
import com.talnotro.platform.My.RechargeRecord.RechargeRecordActivity;
import com.talnotro.platform.My.Web.WebMyActivity;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.LittleUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void setUp() {
        Behind.enter();
    }

    @Test
    public void showsTheUserOpensTheEntriesAndLogsOut() {
        String phone = Tabs.newPhone();
        String user = Tabs.register(phone);
        // Behind.enter supplies the context that saveuser needs and reuses the running server.
        LittleUtils.saveuser(user, Behind.enter());
        ActivityController<IndexActivity> c = Tabs.open(user);
        IndexActivity a = c.get();
        // Button 3 shows the My page, whose fragment view holds every entry used below.
        Tabs.tab(a, 3);
        View page = Tabs.fragment(a, MyFragment.class).getView();
        TextView account = page.findViewById(R.id.fg_text_phone);
        // The phone and balance come from the server's reply, so the text is awaited; a new user
        // has 0.00.
        Behind.waitFor(() -> account.getText().toString().equals("账号：" + phone));
        assertEquals("余额：0.00元", ((TextView) page.findViewById(R.id.fg_text_money)).getText().toString());

        shadowOf(a).clearNextStartedActivities();
        int[] entries = {R.id.fg_text_chongzhi, R.id.fg_my_chongzhijilu, R.id.fg_my_guaji,
                R.id.fg_my_lianxi, R.id.fg_my_guajijiaocheng, R.id.fg_my_fenghao, R.id.fg_my_money};
        // Each string is the class name plus the type extra the entry passes, with null where none
        // is set. The four web entries differ only by types 5 to 8.
        String[] opened = {RechargeActivity.class.getName() + " null", RechargeRecordActivity.class.getName() + " null",
                HangUpRecordActivity.class.getName() + " null", WebMyActivity.class.getName() + " 5",
                WebMyActivity.class.getName() + " 6", WebMyActivity.class.getName() + " 7", WebMyActivity.class.getName() + " 8"};
        for (int i = 0; i < entries.length; i++) {
            // Tabs.click runs 1100 ms of looper time before tapping, which is past the fast-click
            // interval of the entries' handlers.
            Tabs.click(page.findViewById(entries[i]));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(opened[i], next.getComponent().getClassName() + " " + next.getStringExtra("type"));
        }

        Tabs.click(page.findViewById(R.id.fg_text_exit));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Log-out clears the Config id and the saved userid1, as well as finishing the activity.
        assertNull(Config.getUserId());
        assertEquals("", SPUtils.get(a, "userid1", ""));
        c.destroy();
    }
}
