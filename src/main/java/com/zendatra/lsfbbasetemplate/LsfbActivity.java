/*
 * Base activity that builds each screen's frame in code: a vertical LinearLayout holding a title
 * bar and a white content RelativeLayout, into which subclasses put their view through setLayout.
 * onCreate sets the window and orientation options, builds that frame, injects views, and calls
 * initView, initEvent and initData in that order. It then registers with LsfbEvent and
 * LsfbAppManager, and onDestroy undoes both. Resume() runs on every onResume after the first. The
 * user id held by Config is saved into and restored from the instance state.
 */
package com.zendatra.lsfbbasetemplate;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.loadingpage.LoadingPager;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

/**
 * activity基类
 */
public abstract class LsfbActivity extends Activity {

    /**
     * False until the first onResume, so Resume() is skipped for the resume that directly follows
     * creation.
     */
    private boolean mIsCreate = false;
    //实现更新界面的接口
    public LoadingPager loadingPager;

    private LayoutInflater mInflater = null;

    private LinearLayout lsfb_base = null;
    private LsfbTitleBar lsfb_titleBar = null;
    private RelativeLayout lsfb_contentlayout = null;


    public LinearLayout getLsfb_base() {
        return lsfb_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LsfbLog.e(getClass(), "--------------onCreate begin");
        // Must run before setContentView, because the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //默认竖屏
        if (Config.vertica) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mInflater = LayoutInflater.from(this);
        lsfb_base = new LinearLayout(this);
        lsfb_base.setOrientation(LinearLayout.VERTICAL);
        // The base color comes from Config.Style_AppColor. The content area below is painted
        // white, so this color shows only where the content does not cover the base, such as the
        // status bar padding when immersion is on.
        setMainBackground();
        if (Config.Style_Immersion) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);           //设置透明
            // With a translucent status bar, fitsSystemWindows pads the base layout by the status
            // bar height, so the title bar and content start below it.
            lsfb_base.setFitsSystemWindows(true);
            lsfb_base.setClipToPadding(true);
        }


        lsfb_titleBar = new LsfbTitleBar(this);
        RelativeLayout.LayoutParams lsfb_titleBarLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lsfb_titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lsfb_base.addView(lsfb_titleBar, lsfb_titleBarLayoutParams);

        lsfb_contentlayout = new RelativeLayout(this);
        lsfb_contentlayout.setBackgroundColor(Color.WHITE);
        lsfb_contentlayout.setPadding(0, 0, 0, 0);
        //放置布局
        lsfb_base.addView(lsfb_contentlayout);

        //放置lsfb_base布局
        setContentView(lsfb_base, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A height of 0 px hides the title bar by default and replaces the RelativeLayout params
        // set above; a subclass must call settitleBarHeight with a positive value to show it.
        settitleBarHeight(0);

        //view注入工具
        ViewInjectUtils.inject(LsfbActivity.this);
        //初始化----------------------------------------------------------------------------
        initView();
        initEvent();
        initData();
        // Registration follows the init hooks and is paired with unregister2 in onDestroy; the app
        // manager add is likewise paired with finishActivity there.
        LsfbEvent.getInstantiation().register2(this);
        LsfbAppManager.getAppManager().addActivity(this);
        LsfbLog.e(getClass(), "---------------onCreate end");
    }

    /**
     * 设置主色
     */
    protected void setMainBackground() {
        lsfb_base.setBackgroundColor(Config.Style_AppColor);
    }

    /**
     * 自定义主色
     * @param color
     */
    protected void setMainBackground(int color) {
        lsfb_base.setBackgroundColor(color);
    }

    public LsfbTitleBar getTitleBar() {
        return lsfb_titleBar;
    }

    public RelativeLayout getMainContext() {
        return lsfb_contentlayout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LsfbLog.e(getClass(), "---------onStart");
    }

    @Override
    protected void onResume() {
        // Example: creation followed by the first onResume only sets the flag; returning later
        // from another screen calls Resume(), and it runs before super.onResume().
        if (mIsCreate) {
            Resume();
        } else {
            mIsCreate = true;
        }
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
        LsfbEvent.getInstantiation().unregister2(this);
        LsfbAppManager.getAppManager().finishActivity(this);
    }

    /**
     * 设置主布局
     *
     * @param view
     */
    public void setLayout(View view) {
        // Each setLayout call adds another child that fills the content area; earlier children are
        // not removed.
        lsfb_contentlayout.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置主布局
     *
     * @param LayoutId 主Layout文件
     * @param loading  数据加载的视图
     * @param empty    数据为空的视图
     * @param error    数据失败的视图
     */
    public void setLayout(int LayoutId, int loading, int empty, int error) {
        // The pager is also stored in the public loadingPager field, so subclasses can reach it
        // after this call.
        loadingPager = new LoadingPager(this, loading, empty, error, LayoutId);
        lsfb_contentlayout.addView(loadingPager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置主布局
     *
     * @param layout
     */
    public void setLayout(int layout) {
        // Inflating with a null root drops the XML root's layout params, and the MATCH_PARENT
        // params from setLayout(View) apply instead.
        setLayout(mInflater.inflate(layout, null));
    }

    /**
     * 设置titleBar高度
     *
     * @param px
     */
    public void settitleBarHeight(int px) {
        lsfb_titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , px));
    }


    //设置数据缓存-------------------------------------------------------------------------------
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The user id is read from Config through a static call. Saving it here lets
        // onRestoreInstanceState put it back when the activity is recreated, for example after the
        // process was killed.
        outState.putString("userid", Config.getUserId());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String userid = savedInstanceState.getString("userid");
        // A null value leaves Config's user id unchanged.
        if (userid != null) {
            Config.setUserId(userid);
        }
    }

    //回调方法-------------------------------------------------------------------------------

    /**
     * 当activit已初始化完毕后再onResume时执行的方法
     */
    public void Resume() {

    }

    //抽象初始化------------------------------------------------------------------------------
    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();
}
