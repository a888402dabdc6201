/*
 * Checks WebMyActivity for a registered user. A known type, "6", loads the server's page for that
 * type with the user's id in the query and sets the screen title. An unknown type, "9", shows a
 * Snackbar and loads no page. Both results appear only after a server reply, so each test polls
 * for them.
 */
package com.talnotro.platform.My.Web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnotro.platform.Behind;
import com.talnotro.platform.My.Recharge.RechargeActivityTest;
import com.talnotro.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** WebMyActivity type N loads the page the server names for it, with the user's id. */
@RunWith(RobolectricTestRunner.class)
public class WebMyActivityTest {

    private ActivityController<WebMyActivity> open(String type) {
        return Robolectric.buildActivity(WebMyActivity.class, new Intent().putExtra("type", type)).setup();
    }

    @Test
    public void loadsThePageOfItsTypeWithTheUser() throws Exception {
        String uid = RechargeActivityTest.newUser();
        ActivityController<WebMyActivity> controller = open("6");
        WebView web = controller.get().findViewById(R.id.webview);
        // The page URL is set only after the server answers, so the test polls until the WebView
        // records a load.
        Behind.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The query carries only userId and empty token_app and time_app, with no type or amounts
        // as on the pay page.
        assertEquals(Behind.server.baseUrl() + "/page/html6?userId=" + uid + "&token_app=&time_app=",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("详细内容", ((TextView) controller.get().findViewById(R.id.aty_text_title)).getText().toString());
        controller.destroy();
    }

    @Test
    public void unknownTypeShowsTheSnackbarAndNoPage() throws Exception {
        RechargeActivityTest.newUser();
        ActivityController<WebMyActivity> controller = open("9");
        // The Snackbar's text view exists in the tree only once the Snackbar shows, so the test
        // polls for it before reading it.
        Behind.waitFor(() -> controller.get().findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView text = controller.get().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("页面获取失败", text.getText().toString());
        // For an unknown type, no load at all is recorded on the WebView.
        assertNull(shadowOf((WebView) controller.get().findViewById(R.id.webview)).getLastLoadedUrl());
        controller.destroy();
    }
}
