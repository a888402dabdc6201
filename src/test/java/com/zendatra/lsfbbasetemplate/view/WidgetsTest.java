/*
 * Robolectric tests of the template's widgets on a fresh blank activity: LsfbBanner pages, dots,
 * clicks, touch interception and timed autoplay; LsfbTagView's wrapping layout; ViewHolder reuse;
 * CommonRecycAdapter's footer; and the CalendarCard header. Each expected position is worked out
 * by hand from the child sizes the test sets.
 */
package com.zendatra.lsfbbasetemplate.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.adapter.*;
import com.zendatra.lsfbbasetemplate.view.banner.*;
import com.zendatra.lsfbbasetemplate.view.calendar.CalendarCard;
import com.zendatra.lsfbbasetemplate.view.tagview.LsfbTagView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TextView page(String text) {
        TextView v = new TextView(host);
        v.setText(text);
        return v;
    }

    /**
     * The first page is added alone and the rest as a list, so both add paths are covered; the
     * banner is attached at 480 by 300 and the looper idled, so it is laid out before any checks.
     */
    private LsfbBanner banner(int pages) {
        LsfbBanner b = new LsfbBanner(host);
        b.setPoint(R.mipmap.img_v, R.mipmap.img_g);
        host.setContentView(b, new ViewGroup.LayoutParams(480, 300));
        b.addView(page("p0"));
        List<View> more = new ArrayList<>();
        for (int i = 1; i < pages; i++) more.add(page("p" + i));
        b.addViews(more);
        ShadowLooper.idleMainLooper();
        return b;
    }

    private static ViewPager pager(LsfbBanner b) {
        // The pager is the first child of the banner's first child; the dots row sits inside that
        // child's second child.
        return (ViewPager) ((ViewGroup) b.getChildAt(0)).getChildAt(0);
    }

    private static Bitmap dot(LinearLayout dots, int i) {
        return ((BitmapDrawable) ((ImageView) dots.getChildAt(i)).getDrawable()).getBitmap();
    }

    @Test
    public void bannerPagesDotsAndClicks() {
        LsfbBanner b = banner(3);
        ViewPager pager = pager(b);
        assertTrue(pager instanceof NoScrollViewPage);
        LinearLayout dots = (LinearLayout) ((ViewGroup) ((ViewGroup) b.getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        Bitmap on = dot(dots, 0), off = dot(dots, 1);
        // Selected and unselected dots use different bitmaps; after moving to page 2, the selected
        // bitmap shows on dot 2 and dot 0 shows the unselected one.
        assertNotSame(on, off);
        int[] clicked = {-1};
        b.setmOnItemClickLister(p -> clicked[0] = p);
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertSame(on, dot(dots, 2));
        assertSame(off, dot(dots, 0));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "p2", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(2, clicked[0]);
        long t = SystemClock.uptimeMillis();
        // A down event alone is not intercepted, but a move of 60 px sideways and 2 px down is
        // claimed by the pager.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0)));
        assertTrue("a sideways drag stays in the pager",
                pager.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 40, 252, 0)));
    }

    @Test
    public void bannerAutoPlayGoesBackAndForth() {
        LsfbBanner b = banner(3);
        b.startPlay();
        int[] seen = new int[6];
        for (int i = 0; i < seen.length; i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            seen[i] = pager(b).getCurrentItem();
        }
        // Every 5 seconds the banner steps one page and turns back at each end instead of
        // wrapping: 1, 2, 1, 0, 1, 2.
        assertArrayEquals(new int[]{1, 2, 1, 0, 1, 2}, seen);
        b.stopPlay();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(2, pager(b).getCurrentItem());
        b.startPlay();
        // Started while detached, the banner does not advance; once attached again it carries on
        // backward from 2 to 1.
        host.setContentView(new View(host));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(2, pager(b).getCurrentItem());
        host.setContentView(b);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager(b).getCurrentItem());
    }

    @Test
    public void tagViewWrapsByWidthWithMargins() {
        LsfbTagView tags = new LsfbTagView(host);
        // With 5 px margins each side the tags take 40, 40, 60 and 30 px: 40 + 40 = 80 fits in
        // 100, but adding 60 would make 140, so the third tag starts a second row; 60 + 30 = 90
        // fits there.
        for (int[] wh : new int[][]{{30, 20}, {30, 30}, {50, 20}, {20, 20}}) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(wh[0], wh[1]);
            lp.leftMargin = lp.rightMargin = 5;
            tags.addView(new View(host), lp);
        }
        tags.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is the sum of the tallest tag in each row: 30 + 20 = 50.
        assertEquals(50, tags.getMeasuredHeight());
        tags.layout(0, 0, 100, 50);
        int[][] at = {{5, 0}, {45, 0}, {5, 30}, {65, 30}};
        for (int i = 0; i < 4; i++) {
            assertEquals("left " + i, at[i][0], tags.getChildAt(i).getLeft());
            assertEquals("top " + i, at[i][1], tags.getChildAt(i).getTop());
        }
    }

    @Test
    public void tagViewShowsAnAdapterAsWideAsItsWidestRow() {
        LsfbTagView tags = new LsfbTagView(host);
        // setAdapter replaces this earlier child, which leaves exactly the adapter's four views.
        tags.addView(page("old"));
        tags.setAdapter(new ArrayAdapter<String>(host, 0, Arrays.asList("a", "b", "c", "d")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = page(getItem(position));
                // Widths are 100, 100, 50 and 120: the first row is 250, and 120 would make 370,
                // past 300, so d wraps.
                v.setLayoutParams(new ViewGroup.LayoutParams(position == 3 ? 120 : position == 2 ? 50 : 100, 20));
                return v;
            }
        });
        assertEquals(4, tags.getChildCount());
        assertEquals("a", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.addView(page("e")); // default params, laid out with the others
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(250, tags.getMeasuredWidth()); // rows of 250 and 120 + e
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
        int[] left = {0, 100, 200, 0, 120}, top = {0, 0, 0, 20, 20};
        for (int i = 0; i < 5; i++) {
            assertEquals("left " + i, left[i], tags.getChildAt(i).getLeft());
            assertEquals("top " + i, top[i], tags.getChildAt(i).getTop());
        }
    }

    @Test
    public void listAndRecyclerAdaptersCalendar() {
        ListView list = new ListView(host);
        // With no convertView, a new row is inflated and a new holder made.
        ViewHolder h0 = ViewHolder.getViewHolder(host, null, list, R.layout.item_log, 0);
        h0.setText(R.id.item_text_name, "row0");
        ViewHolder h1 = ViewHolder.getViewHolder(host, h0.getmView(), list, R.layout.item_log, 1);
        // Passing the old row view returns the same holder, updated to the new position, so text
        // set through h1 shows in h0's view.
        assertSame(h0, h1);
        assertEquals(1, h1.getmPosition());
        h1.setText(R.id.item_text_name, "row1");
        assertEquals("row1", ((TextView) h0.getmView().findViewById(R.id.item_text_name)).getText().toString());

        List<String> data = new ArrayList<>(Arrays.asList("a", "b"));
        CommonRecycAdapter<String> adapter = new CommonRecycAdapter<String>(host, data, R.layout.item_log) {
            @Override
            public void convert(ViewHolderRecyc holder, String item) {
                holder.setText(R.id.item_text_name, item);
            }
        };
        adapter.setFoodLayoutId(R.layout.list_footer);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        host.setContentView(rv, new ViewGroup.LayoutParams(480, 2000));
        // The item added to the caller's list after setAdapter shows up after
        // notifyDataSetChanged.
        data.add("c");
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        // Three rows plus one footer row inflated from list_footer, placed last.
        assertEquals(4, rv.getChildCount());
        assertEquals("c", ((TextView) rv.getChildAt(2).findViewById(R.id.item_text_name)).getText().toString());
        assertEquals("没有更多了", ((TextView) rv.getChildAt(3)).getText().toString());

        CalendarCard card = new CalendarCard(host);
        assertEquals("<", ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
