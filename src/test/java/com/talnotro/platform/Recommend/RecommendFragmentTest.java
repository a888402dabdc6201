/*
 * Checks RecommendFragment inside IndexActivity against a server with 12 cards served 5 a page. It
 * covers load more up to and past the end, pull to refresh, the refresh and more buttons, and
 * opening a card in a WebActivity. It also covers what happens when a load-more or refresh reply
 * is not the expected JSON envelope. setUp registers a user through Tabs, opens the index screen
 * and waits for the first 5 cards. The helpers scroll to a position, or wait for the layout to go
 * idle, before the test asserts.
 */
package com.talnotro.platform.Recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnotro.platform.Behind;
import com.talnotro.platform.Index.IndexActivity;
import com.talnotro.platform.Index.Tabs;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The stand-in serves 12 cards, 5 a page. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private ActivityController<IndexActivity> c;
    private RecommendFragment feed;
    private RecyclerView list;
    private SmartRefreshLayout layout;

    @Before
    public void setUp() {
        Behind.enter();
        c = Tabs.open(Tabs.register(Tabs.newPhone()));
        feed = Tabs.fragment(c.get(), RecommendFragment.class);
        list = feed.getView().findViewById(R.id.aty_listview);
        layout = feed.getView().findViewById(R.id.refreshLayout);
        Tabs.runUntil(() -> list.getAdapter().getItemCount() == 5);
    }

    private String title(int position) {
        // A RecyclerView binds holders only near the visible area. So the list is scrolled to the
        // position, and the test waits for the holder before reading its title.
        list.scrollToPosition(position);
        Tabs.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_text_title)).getText().toString();
    }

    private void loadMore(int expected) {
        layout.autoLoadMore();
        // Waiting for both the count and the None state makes sure the load more has fully ended,
        // so the next call starts a new one.
        Tabs.runUntil(() -> list.getAdapter().getItemCount() == expected && layout.getState() == RefreshState.None);
    }

    @Test
    public void pagesRefreshesAndOpensACard() {
        loadMore(10);
        // 12 cards at 5 a page give 5, 10, then 12, with two on the third page. A further load
        // more adds nothing.
        loadMore(12);
        loadMore(12); // past the end
        assertEquals("推荐活动 12", title(11));
        layout.autoRefresh();
        Tabs.runUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("推荐活动 1", title(0));

        loadMore(10);
        // The refresh button reloads the first page only, dropping the 10 loaded rows to 5, and
        // toasts on success.
        Tabs.click(feed.getView().findViewById(R.id.aty_shuaxin)); // the first page again, alone
        Behind.waitFor(() -> "刷新成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, list.getAdapter().getItemCount());
        // Reading from position 4 down to 0 leaves the list scrolled to the top for the click
        // below.
        for (int i = 4; i >= 0; i--) assertEquals("推荐活动 " + (i + 1), title(i)); // ends at the top
        Tabs.click(feed.getView().findViewById(R.id.aty_more));
        assertEquals("试试点击详情按钮，可以查看更多的内容！", ShadowToast.getTextOfLatestToast());

        ImageView img = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_img);
        Tabs.runUntil(() -> img.getDrawable() != null);
        // Clears intents recorded earlier, so the next one read is the one the click starts.
        shadowOf(c.get()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Position 1 is the second card, so it opens recommend-2.
        assertEquals(Behind.server.baseUrl() + "/page/recommend-2", web.getStringExtra("url"));
        assertEquals("详细信息", web.getStringExtra("title"));
        c.destroy();
    }

    @Test
    public void aFailedPageStepsBackAndAFailedRefreshEmptiesTheList() {
        String base = URLString.BASE;
        // Under page/ the server answers with a page rather than the JSON envelope, so the load
        // fails.
        URLString.BASE = base + "page/"; // answers a page, not the envelope
        // The failed load more leaves 5 rows and steps the page counter back. The next successful
        // load more therefore asks for the second page again, shown by position 5 holding card 6.
        loadMore(5);
        URLString.BASE = base;
        loadMore(10);
        assertEquals("推荐活动 6", title(5)); // page 2 again, not page 3
        URLString.BASE = base + "page/";
        layout.autoRefresh();
        // A failed refresh empties the list instead of keeping the old rows.
        Tabs.runUntil(() -> list.getAdapter().getItemCount() == 0);
        c.destroy();
    }
}
