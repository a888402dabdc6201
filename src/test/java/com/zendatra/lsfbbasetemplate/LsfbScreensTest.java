/*
 * Robolectric tests that drive a screen built on LsfbActivity and the platform's IndexActivity,
 * checking field and listener injection by annotation, the title bar, the four-state loading
 * pager, the Resume hook, click debouncing and the user id kept across saved state. The Probe
 * screen declares everything by annotation, and each test builds it through a full lifecycle
 * before reading views back. setUp pushes Valid's last click time far into the past, so the first
 * click of every test is accepted whatever earlier tests did.
 */
package com.zendatra.lsfbbasetemplate;

import static org.junit.Assert.*;

import android.os.*;
import android.view.*;
import android.widget.*;

import com.talnotro.platform.Behind;
import com.talnotro.platform.Index.IndexActivity;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.annotation.*;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class LsfbScreensTest {
    /** A caller's own listener annotation, as EvenBase allows: a long click, whose listener returns boolean. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @EvenBase(listenerSetter = "setOnLongClickListener", listenerType = View.OnLongClickListener.class, methodName = "onLongClick")
    public @interface OnLongClick {
        /**
         * The ids of the views the long-click listener is bound to; Probe binds it to the same
         * view as its click handler, so both listeners share one view.
         */
        int[] value();
    }

    /** A screen on the template: content, loading, empty and error layouts by annotation. */
    @ContentView(value = R.layout.item_log, Loadingvalue = R.layout.list_footer,
            Emptyvalue = R.layout.item_recharge_record, Errotvalue = R.layout.item_hang_up_record)
    public static class Probe extends LsfbActivity {
        /**
         * Injected from the ContentView layout before initData runs; initData writes to it, and
         * the test reads back "bound".
         */
        @ViewInject(R.id.item_text_name)
        TextView name;
        /**
         * Counters read by the tests to see how often each injected callback actually ran.
         */
        int clicks, resumes, holds;

        /**
         * The text size 18 is in sp, since the test expects 18 times scaledDensity; the bar height
         * 120 is taken as a raw layout height.
         */
        @Override public void initView() {
            getTitleBar().setTitleText("探针", 18);
            settitleBarHeight(120);
            getTitleBar().setLeftImg(R.mipmap.img_v);
        }
        @Override public void initEvent() { }
        @Override public void initData() { name.setText("bound"); }
        /**
         * Counts only clicks that pass the debounce: in fastSecondClickIsDropped a second click
         * 300 ms after an accepted one never reaches here.
         */
        @OnClick(R.id.item_text_name) public void click(View v) { clicks++; }
        /**
         * Returns true on every call; the test's second, immediate long click returns false only
         * because the listener drops it without calling this, which leaves holds at 1.
         */
        @OnLongClick(R.id.item_text_name) public boolean hold(View v) { return ++holds > 0; }
        /**
         * The test expects exactly one call across setup plus one pause and resume.
         */
        @Override public void Resume() { resumes++; }
    }

    @Before
    public void setUp() {
        Behind.enter();
        ReflectionHelpers.setStaticField(Valid.class, "lastClickTime", -1000000L);
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void lsfbActivityInjectsTitleStatesResumeAndUser() {
        ActivityController<Probe> pc = Robolectric.buildActivity(Probe.class).setup();
        Probe p = pc.get();
        assertEquals("bound", p.name.getText().toString());
        ViewGroup title = (ViewGroup) p.getTitleBar().getChildAt(0);
        TextView titleText = (TextView) title.getChildAt(3);
        assertEquals("探针", titleText.getText().toString());
        assertEquals(18 * p.getResources().getDisplayMetrics().scaledDensity, titleText.getTextSize(), 0.01);
        assertEquals(android.graphics.Color.WHITE, titleText.getCurrentTextColor());
        assertEquals(120, p.getTitleBar().getLayoutParams().height);
        p.name.performClick();
        assertEquals(1, p.clicks);
        // The pager holds loading, empty, error and content in that order, inflated from the
        // Loadingvalue, Emptyvalue and Errotvalue layouts and then the content layout.
        View loading = p.loadingPager.getChildAt(0), empty = p.loadingPager.getChildAt(1),
                error = p.loadingPager.getChildAt(2), content = p.loadingPager.getChildAt(3);
        assertEquals("没有更多了", ((TextView) loading).getText().toString());
        assertNotNull(empty.findViewById(R.id.item_text_money));
        assertNotNull(error.findViewById(R.id.item_again));
        p.loadingPager.showLoading();
        // Each state change is checked only after the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(loading) && !shown(empty) && !shown(error) && !shown(content));
        p.loadingPager.showError();
        ShadowLooper.idleMainLooper();
        assertTrue(!shown(loading) && shown(error) && !shown(content));
        p.loadingPager.showSuccess();
        ShadowLooper.idleMainLooper();
        assertTrue(!shown(error) && shown(content));
        pc.pause().resume();
        assertEquals(1, p.resumes);
        // The id is set, saved into the bundle and then cleared, so a restored value can only come
        // from the bundle.
        Config.setUserId("10000");
        Bundle saved = new Bundle();
        pc.saveInstanceState(saved);
        Config.setUserId("");
        ActivityController<Probe> again = Robolectric.buildActivity(Probe.class).setup(saved);
        assertEquals("10000", Config.getUserId());
        // Each activity has its own pager: showing success on the restored one leaves the first
        // one on its error view.
        p.loadingPager.showError();
        again.get().loadingPager.showSuccess();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(error) && !shown(content));
        // The left view of the title bar finishes the activity.
        title.getChildAt(0).performClick();
        assertTrue(p.isFinishing());
        pc.destroy();
        again.destroy();
        // Reset so later tests start logged out.
        Config.setUserId("");
    }

    @Test
    public void fastSecondClickIsDropped() {
        ActivityController<Probe> pc = Robolectric.buildActivity(Probe.class).setup();
        Probe p = pc.get();
        // On the fake clock the clicks come at 0, 300 and 600 ms: the one at 300 is dropped, yet
        // the one at 600 passes, 300 ms after the dropped click, so the window is measured from
        // the last accepted click and lies between 300 and 600 ms.
        p.name.performClick();
        SystemClock.sleep(300);
        p.name.performClick();
        assertEquals(1, p.clicks);
        SystemClock.sleep(300);
        p.name.performClick();
        assertEquals(2, p.clicks);
        SystemClock.sleep(600);
        // The long-click listener is debounced too: the first long click passes and an immediate
        // second one is dropped.
        assertTrue(p.name.performLongClick());
        assertFalse(p.name.performLongClick());
        assertEquals(1, p.holds);
        pc.destroy();
    }

    @Test
    public void fragmentActivityPagesByBottomBarAndLoadsVisibleFragment() throws InterruptedException {
        URLString.BASE = Behind.server.baseUrl() + "/";
        Config.setUserId("10000");
        ActivityController<IndexActivity> ic = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity a = ic.get();
        RadioGroup bar = a.getButtonBar().getRadioGroup();
        assertEquals(4, bar.getChildCount());
        assertEquals("我的", ((TextView) bar.getChildAt(3)).getText().toString());
        assertEquals(bar.getChildAt(0).getId(), bar.getCheckedRadioButtonId());
        TextView phone = a.findViewById(R.id.fg_text_phone);
        // After half a second of real time the account text still shows only its prefix, because
        // the fragment holding it is not on screen yet.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("账号：", phone.getText().toString());
        bar.getChildAt(3).performClick();
        // The fourth bar button selects pager item 2, so bar positions and pager indexes do not
        // match one to one.
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(bar.getChildAt(3).getId(), bar.getCheckedRadioButtonId());
        // Once that page is visible, its data arrives from the test server and fills in the
        // account number.
        Behind.waitFor(() -> phone.getText().toString().equals("账号：13800138000"));
        ic.destroy();
        Config.setUserId("");
    }
}
