/*
 * Runs a tabbed screen in which a bottom bar of four items drives a view pager of three fragments,
 * while the third item opens WelfareActivity instead of showing a page. initView builds the bar
 * and the fragments, then requests a system message whose reply is shown in a dialog; initData
 * asks for storage and phone permissions. tabOnClick and onResume keep the pager page, the checked
 * bar item and the status bar colours in step, using clickHuang for the first two pages and
 * clickBai for the last. Pressing Back asks for confirmation before every activity is finished.
 */
package com.talnotro.platform.Index;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.talnotro.platform.My.MyFragment;
import com.talnotro.platform.R;
import com.talnotro.platform.Recommend.RecommendFragment;
import com.talnotro.platform.Utils.DefaultRationale;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.PermissionSetting;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Welfare.WelfareActivity;
import com.talnotro.platform.Yun.YunFragment;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.LsfbFragmentActivity;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.bottombar.BottomBarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexActivity extends LsfbFragmentActivity {
    /**
     * Created once in initView and reconfigured by each call to clickHuang or clickBai, so
     * initView must run before either of them is used.
     */
    public ImmersionBar immersionBar;
    private List<Fragment> mFragments;
    /**
     * Ids for these items are generated at runtime, so tabOnClick and initbarset find the item by
     * comparing view ids against these fields.
     */
    private BottomBarItem bar1,bar2,bar3,bar4,bar5;
    private Rationale mRationale;
    private PermissionSetting mSetting;

    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);
        setIsScroll(false);
        // Registration happens before getSysMsg is called at the end of this method, and the reply
        // is handled by the @EventAnnotation method GetSysMsgEvent.
        LsfbEvent.getInstantiation().register2(this);
        ColorStateList csl = getResources().getColorStateList(R.color.index_bottom_btn);
        // Icon bounds are a 20dp square converted to pixels; at a density of 3 this gives 0,0 to
        // 60,60.
        Rect rect = new Rect(0, 0, DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20));
        ArrayList<BottomBarItem> list = new ArrayList<>();
        bar1 = new BottomBarItem();
        // generateViewId returns an id that will not clash with the ids generated by aapt, so the
        // four items can be told apart in tabOnClick.
        bar1.setId(View.generateViewId());
        bar1.setColorStateList(csl);
        bar1.setName("推荐");
        bar1.setTextSize(10);
        // Only the first item starts checked, which matches the pager's initial page 0.
        bar1.setIsCheck(true);
        bar1.setImgRes(R.drawable.bottom_recommend);
        list.add(bar1);

        bar2 = new BottomBarItem();
        bar2.setId(View.generateViewId());
        bar2.setName("云挂机");
        bar2.setTextSize(10);
        bar2.setColorStateList(csl);
        bar2.setImgRes(R.drawable.bottom_yun);
        list.add(bar2);

        bar3 = new BottomBarItem();
        bar3.setId(View.generateViewId());
        bar3.setName("申请云挂机");
        bar3.setColorStateList(csl);
        bar3.setTextSize(10);
        bar3.setImgRes(R.drawable.bottom_fuli);
        list.add(bar3);

        bar4 = new BottomBarItem();
        bar4.setId(View.generateViewId());
        bar4.setName("我的");
        bar4.setTextSize(10);
        bar4.setColorStateList(csl);
        bar4.setImgRes(R.drawable.bottom_my);
        list.add(bar4);

        bar1.setBounds(rect);
        bar2.setBounds(rect);
        bar3.setBounds(rect);
        bar4.setBounds(rect);

        // This padding is given in raw pixels, unlike the icon bounds, which are converted from
        // dp.
        getButtonBar().setPadding(0, 15, 0, 15);
        getButtonBar().initButtonBar(list, R.color.white);

        // The list must exist before initFragments appends to it.
        mFragments = new ArrayList<Fragment>();
        setMainBackground();
        initFragments();

        //获取系统消息
        getSysMsg();
    }

    @Override
    public void initData() {
        permission();
    }

    @Override
    public void initEvent() {

    }

    /**
     * The add order fixes the pager indices (0 recommend, 1 yun, 2 my) that tabOnClick and
     * initbarset rely on; the third bar item has no page.
     */
    public void initFragments() {
        mFragments.add(new RecommendFragment());
        mFragments.add(new YunFragment());
        mFragments.add(new MyFragment());
        setTabFragments(mFragments);
    }

    public void permission() {
        // DefaultRationale is shown if the user must be told why the permissions are needed;
        // neither callback acts on the result.
        AndPermission.with(this)
                .permission(
                        Permission.Group.STORAGE,
                        Permission.Group.PHONE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();
    }

    @Override
    public void tabOnClick(View view, ViewPager viewPager) {
        // Bar items map to pages 0, 1 and 2 in that order, skipping bar3, so the fourth item
        // selects index 2.
        int id = view.getId();
        if (id == bar1.getId()) {
            viewPager.setCurrentItem(0);
            clickHuang();
        } else if (id == bar2.getId()) {
            viewPager.setCurrentItem(1);
            clickHuang();
        } else if (id == bar3.getId()) {
            // The pager page is left unchanged here, so the screen behind WelfareActivity is still
            // the previous tab.
            startActivity(new Intent(this, WelfareActivity.class));
        } else if (id == bar4.getId()) {
            viewPager.setCurrentItem(2);
            clickBai();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores the shared Config context if it has been cleared, before any code that reads
        // Config runs after resuming.
        if (Config.getmContext() == null) {
            Config.Config(getApplicationContext());
        }
        // Re-checks the bar item and reapplies the bar colours for the page shown, for example
        // after returning from WelfareActivity.
        initbarset();

    }

    private void initbarset() {
        // viewPager is inherited from the base activity, and any index other than 0 to 2 changes
        // nothing.
        switch (viewPager.getCurrentItem()){
            case 0:
                getButtonBar().setCheckById(bar1.getId());
                clickHuang();
                break;
            case 1:
                getButtonBar().setCheckById(bar2.getId());
                clickHuang();
                break;
            // 第三页对应“我的”（bar4）
            case 2:
                getButtonBar().setCheckById(bar4.getId());
                clickBai();
                break;

        }
    }


    /**
     * Sends userId, token_app and time_app to the Public/getSysMsg path under URLString.BASE; the
     * reply is parsed into GetSysMsgBean and delivered as a GetSysMsgEvent.
     */
    public void getSysMsg(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", Config.getUserId());
        params.put("token_app", LittleUtils.token_app);
        params.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Public/getSysMsg", params, GetSysMsgBean.class, new GetSysMsgEvent(), false);

    }

    @EventAnnotation
    public void GetSysMsgEvent(GetSysMsgEvent<GetSysMsgBean> event) {
        // Only a success code shows the dialog; any other reply is dropped without feedback.
        if (event.getCode()==BaseInternet.MSGCODE_SUCCESS){
            String content = event.getData().getContent();
            LittleUtils.showDialogs(this,content);
        }
    }


    /**
     * Colours the bars with the theme colour and keeps the status bar font light, for the first
     * two pages.
     */
    public void clickHuang() {
        immersionBar.navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.theme_color)
                .statusBarDarkFont(false, 0.2f)
                .init();
    }

    /**
     * Colours the bars white and switches to a dark status bar font so the text stays readable,
     * for the "my" page.
     */
    public void clickBai() {
        immersionBar.navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back opens the dialog, and returning true stops the default Back
        // handling from closing the activity; repeated key events from a held key go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出应用吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishes every activity tracked by LsfbAppManager, not just this one.
                LsfbAppManager.getAppManager().finishAllActivity();
            }
        });
        // The negative button has no action of its own; AlertDialog dismisses the dialog when any
        // button is pressed.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
