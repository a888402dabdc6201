/*
 * Base fragment that defers initData until the fragment is both visible to the user and past
 * onActivityCreated. It then runs initData once, unless a subclass clears isDataInitiated.
 * setUserVisibleHint registers the fragment with LsfbEvent while it is visible and unregisters it
 * when hidden, and onDestroy unregisters it too. Resume() runs on every onResume after the first.
 */
package com.zendatra.lsfbbasetemplate;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

abstract public class LsfbFragment extends Fragment {

    protected boolean isVisibleToUser; // 是否可见状态为3个变量
    protected boolean isDataInitiated; // 初始化数据完成
    //标识fragment视图已经初始化完毕
    protected boolean isViewInitated;//控件是否已加载


    private boolean load = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LsfbEvent.getInstantiation().unregister2(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The first onResume only sets load. Later calls, including those made from
        // setUserVisibleHint when the fragment becomes visible, run Resume().
        if (load) {
            Resume();
        } else {
            load = true;
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            onResume();
            LsfbEvent.getInstantiation().register2(this);
        } else {
            LsfbEvent.getInstantiation().unregister2(this);
        }
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 准备加载数据
     *
     * @param isRefresh 是否强制刷新
     * @return 加载数据是否触发
     */
    private boolean prepareFetchData(boolean isRefresh) {
        // Example: for a page created offscreen, onActivityCreated finds isVisibleToUser false and
        // skips. When the page is shown, setUserVisibleHint(true) finds both flags set and runs
        // initData once.
        if (isVisibleToUser && isViewInitated && (!isDataInitiated || isRefresh)) {
            initData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitated = true;
        prepareFetchData();
    }

    private boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    //回调方法-------------------------------------------------------------------------------

    /**
     * 当fragment已初始化完毕后再onResume时执行的方法
     */
    protected abstract void Resume();

    //抽象初始化------------------------------------------------------------------------------
    public abstract void initData();
}
