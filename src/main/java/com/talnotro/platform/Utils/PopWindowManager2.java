/*
 * Wraps a full-width, content-height PopupWindow built from the given layout, which is focusable
 * and closes on a touch outside it. Subclasses wire up the inflated view in onViewLister, which
 * the constructor calls once the window is configured. Callers show the window at the bottom, in
 * the centre or below an anchor view, and may dim the activity first with setbackgroundgray.
 * However the window closes, the dismiss listener sets the activity's alpha back to 1.
 */
package com.talnotro.platform.Utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talnotro.platform.R;

public abstract class PopWindowManager2 {
    /**
     * Created once in the constructor and never replaced, so every other method relies on it being
     * set.
     */
    private PopupWindow popupWindow;


    public PopWindowManager2(final Activity activity, int layoutid) {

        View popWindow = LayoutInflater.from(activity).inflate(layoutid, null);
        popupWindow = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 要为popWindow设置一个透明的背景，要不然无法监听返回键
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        //解决EditText被弹出的输入法挡住问题
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The alpha is restored here rather than in hideWindow, so the dimming is undone whether
        // the window closes through hideWindow, the back key or an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupWindow消失时候把背景变化回来
                backgroundAlpha(activity, 1f);
            }
        });
        // Runs inside the constructor, before any subclass field initializers, so an
        // implementation cannot rely on its own fields yet; the manager is passed so that view
        // handlers can call hideWindow.
        this.onViewLister(popWindow, PopWindowManager2.this);
    }

    //底部显示
    public void showWindows(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //中间显示
    public void showWindowsCenter(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //显示在指定视图下方，带偏移
    public void showWindows(View view, int Xoff, int YOff) {
        popupWindow.showAsDropDown(view, Xoff, YOff);
    }

    //关闭
    public void hideWindow() {
        popupWindow.dismiss();
    }

    public abstract void onViewLister(View popWindow, PopWindowManager2 manager);

    //设置背景
    public void backgroundAlpha(Activity mActivity, float bgAlpha) {
        // The alpha applies to the whole activity window: 0.5 from setbackgroundgray makes it half
        // transparent behind the popup, and 1 makes it opaque again.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public Boolean isshow() {
        return popupWindow.isShowing();
    }

    public void setbackgroundgray(Activity mActivity) {
        backgroundAlpha(mActivity, .5f);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setbackgroundgray2() {
        // Replaces the transparent background set in the constructor with opaque black.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFF000000));
    }
}
