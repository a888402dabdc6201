/*
 * Drives IndexActivity for a freshly registered user against the test server. The first test
 * checks the system-message dialog and what each bottom-bar button does: switch the pager page,
 * start an activity, or change the status-bar colour. The second checks the storage-and-phone
 * permission request, both made directly and made after a rationale dialog.
 */
package com.talnotro.platform.Index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Welfare.WelfareActivity;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void setUp() {
        Behind.enter();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void bottomBarSwitchesPagesAndTheSystemMessageShows() {
        ActivityController<IndexActivity> c = Tabs.open(Tabs.register(Tabs.newPhone()));
        IndexActivity a = c.get();
        // Asks the server directly for the same message. The regex keeps the text between the
        // quotes after "content":, so {"content":"hi"} gives hi.
        String sysMsg = Behind.post("Public/getSysMsg", "").replaceAll(".*\"content\":\"([^\"]*)\".*", "$1");
        // The dialog appears only after the app's own request returns, so the main looper is run
        // until it exists.
        Behind.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(sysMsg, message(ShadowDialog.getLatestDialog()));
        int theme = a.getResources().getColor(R.color.theme_color);
        assertEquals(theme, a.getWindow().getStatusBarColor());
        // Drops launches made while opening, such as the permission request, so the next read sees
        // only what a tab starts.
        shadowOf(a).clearNextStartedActivities();

        Tabs.tab(a, 1);
        assertEquals(1, a.viewPager.getCurrentItem());
        // Button 2 starts WelfareActivity instead of showing a page. That is why the pager stays
        // on page 1 and why button 3 maps to page 2.
        Tabs.tab(a, 2);
        assertEquals(WelfareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, a.viewPager.getCurrentItem());
        Tabs.tab(a, 3);
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(Color.WHITE, a.getWindow().getStatusBarColor());
        Tabs.tab(a, 0);
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(theme, a.getWindow().getStatusBarColor());
        c.destroy();
    }

    @Test
    public void asksForStorageAndPhonePermissionsWithARationale() {
        // Permission names in the order the request must carry them: the storage group first, then
        // the phone group.
        String[] wanted = Stream.concat(Stream.of(Permission.Group.STORAGE), Stream.of(Permission.Group.PHONE)).toArray(String[]::new);
        ActivityController<IndexActivity> c = Tabs.open(Tabs.register(Tabs.newPhone()));
        Intent ask = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Reads the array held under the intent's first extra key, so the request must carry the
        // permissions there.
        assertArrayEquals(wanted, ask.getStringArrayExtra(ask.getExtras().keySet().iterator().next()));
        c.destroy();

        // once refused, the system asks for a rationale first: DefaultRationale explains, 继续 asks again
        ActivityController<IndexActivity> c2 = Robolectric.buildActivity(IndexActivity.class);
        // This is set before setup because the request is made while the activity is created. With
        // a rationale due, no activity starts at once and a dialog is shown instead.
        shadowOf(c2.get().getPackageManager()).setShouldShowRequestPermissionRationale(Permission.READ_PHONE_STATE, true);
        c2.setup();
        assertEquals(null, shadowOf(c2.get()).getNextStartedActivity());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> message(d).startsWith("应用需要以下权限")).findFirst().get();
        // The positive button, followed by a looper run, lets the request go ahead and start
        // PermissionActivity.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionActivity.class.getName(), shadowOf(c2.get()).getNextStartedActivity().getComponent().getClassName());
        c2.destroy();
    }
}
