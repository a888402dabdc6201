/*
 * Base activity for a tabbed screen. onCreate builds a vertical layout with a ViewPager that takes
 * all free height and an LsfbBottomBar below it, then calls initView, initEvent and initData in
 * that order. Subclasses supply pages through setTabFragments and handle clicks in tabOnClick,
 * which receives every click sent to this activity's onClick together with the pager. The activity
 * joins LsfbAppManager on create and is removed on destroy; unlike LsfbActivity, it does not
 * register with LsfbEvent.
 */
package com.zendatra.lsfbbasetemplate;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.bottombar.LsfbBottomBar;

import java.util.List;

/**
 * activity基类
 */
public abstract class LsfbFragmentActivity extends FragmentActivity implements View.OnClickListener {
    public ViewPager viewPager;
    private LayoutInflater mInflater;

    public FragmentPagerAdapter mAdapter;

    /**
     * The pager's two touch overrides read this flag on each event. When it is false, the pager
     * neither consumes nor intercepts touches, so swipes cannot change pages, while setCurrentItem
     * still works.
     */
    private boolean isScroll=true;

    private LinearLayout lsfb_base = null;
    private LsfbBottomBar lsfb_buttonBar = null;

    public LinearLayout getLsfb_base() {
        return lsfb_base;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LsfbLog.e(getClass(), "---------------onCreate begin");
        // Must come before setContentView, as the framework requires for window features.
        // Orientation here is always portrait, unlike LsfbActivity, which follows Config.vertica.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mInflater = LayoutInflater.from(this);
        lsfb_base = new LinearLayout(this);
        // With clipping off, child views such as the bottom bar may draw beyond their own bounds.
        lsfb_base.setClipChildren(false);
        lsfb_base.setOrientation(LinearLayout.VERTICAL);
        setMainBackground();
        if (Config.Style_Immersion) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);           //设置透明
            lsfb_base.setFitsSystemWindows(true);
            lsfb_base.setClipToPadding(true);
        }


        viewPager = new ViewPager(this){
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (isScroll)
                    return super.onTouchEvent(ev);
                else
                    return false;
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (isScroll)
                    return super.onInterceptTouchEvent(ev);
                else
                    return false;
            }
        };
        // Keeps up to four pages on each side of the current one alive. For example, a five-tab
        // screen on tab 0 keeps tabs 1 to 4, so switching never destroys their fragments' views.
        viewPager.setOffscreenPageLimit(4);
        // FragmentPagerAdapter attaches pages to the container by its view id and builds fragment
        // tags from it, so the pager needs a real id.
        viewPager.setId(View.generateViewId());

        lsfb_buttonBar = new LsfbBottomBar(this, this);

        // A height of 0 with weight 1 makes the pager fill whatever height the bottom bar leaves.
        LinearLayout.LayoutParams viewPagerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT , 0, 1);
        lsfb_base.addView(viewPager, viewPagerLayoutParams);

        //放置lsfb_base布局
        setContentView(lsfb_base, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar is added after setContentView, yet it is still appended last, so it sits below
        // the pager.
        lsfb_base.addView(lsfb_buttonBar);

        //初始化----------------------------------------------------------------------------
        initView();
        initEvent();
        initData();
        LsfbAppManager.getAppManager().addActivity(this);
        LsfbLog.e(getClass(), "---------------onCreate end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LsfbLog.e(getClass(), "---------onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LsfbLog.e(getClass(), "---------onResume ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LsfbLog.e(getClass(), "---------onStop ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LsfbLog.e(getClass(), "---------onPause ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LsfbLog.e(getClass(), "---------onRestart ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LsfbLog.e(getClass(), "---------onDestroy ");
        LsfbAppManager.getAppManager().finishActivity(this);
    }


    /**
     * 自定义主色
     *
     * @param color
     */
    protected void setMainBackground(int color) {
        // Writes the shared Config color, so every later base activity that calls
        // setMainBackground() also picks it up, including LsfbActivity.
        Config.Style_AppColor = color;
        setMainBackground();
    }

    /**
     * 设置主色
     */
    protected void setMainBackground() {
        lsfb_base.setBackgroundColor(Config.Style_AppColor);
    }

    public LsfbBottomBar getButtonBar() {
        return lsfb_buttonBar;
    }

    /**
     * 设置Fragment
     *
     * @param mFragments
     */
    public void setTabFragments(final List<Fragment> mFragments) {
        // The adapter reads the caller's list on each call, so adding or removing fragments later
        // needs mAdapter.notifyDataSetChanged(). The list must not be null.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }
        };
        viewPager.setAdapter(mAdapter);
    }

    //抽象初始化------------------------------------------------------------------------------
    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();

    /**
     * 按钮点击事件
     *
     * @param view
     * @param mViewPager
     */
    public abstract void tabOnClick(View view, ViewPager mViewPager);

    @Override
    public void onClick(View v) {
        tabOnClick(v, viewPager);
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
