/*
 * Stacks up to four inflated layouts (loading, empty, error and success) in one FrameLayout and
 * shows one of them according to the current state. Each showX method records the new state and
 * sends a message to the handler, whose handleMessage calls show(). show() then sets every view
 * that exists to VISIBLE or INVISIBLE from that state. Only the five-int constructor builds views;
 * the two AttributeSet constructors add none, so show() changes nothing for them.
 */
package com.zendatra.lsfbbasetemplate.view.loadingpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class LoadingPager extends FrameLayout {
    //五种状态
    private static final int STATE_NOSTATE=0;
    private static final int STATE_LOADING=1;
    private static final int STATE_EMPTYE=2;
    private static final int STATE_ERROR=3;
    private static final int STATE_SUCCESS=4;
    //四个状态的视图
    private View VIEW_LOADING;
    private View VIEW_EMPTY;
    private View VIEW_ERROR;
    private View VIEW_SUCCESS;
    //默认状态为正常加载状态
    private int mState = STATE_NOSTATE;
    //四种状态显示
    private int loadingValue;
    private int successValue;
    private int emptyValue;
    private int errorValue;
    /**
     * The handler ignores the message contents, so any message, including the what value 1000 sent
     * below, just runs show() on the thread whose looper was current when the pager was created.
     */
    protected Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            show();
        };

    };
    /**
     * Each int is a layout resource id, and 0 means that state has no view. For 0, the matching
     * createX returns null and init skips adding it.
     */
    public LoadingPager(Context context,int loadingValue,int emptyValue,int errorValue,int successValue) {
        super(context);
        this.loadingValue=loadingValue;
        this.successValue=successValue;
        this.emptyValue=emptyValue;
        this.errorValue=errorValue;
        init();
    }

    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Views are added as loading, empty, error, success, so later ones draw over earlier ones in
     * the FrameLayout. Only the success view starts INVISIBLE, so until the first show() the
     * loading, empty and error views are all visible and overlap.
     */
    private void init(){
        //获取各种状态视图并加入到流程布局中
        VIEW_LOADING = createLoadView();
        if(VIEW_LOADING!=null){
            addView(VIEW_LOADING, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        }
        VIEW_EMPTY = createEmpty();
        if(VIEW_EMPTY!=null){
            addView(VIEW_EMPTY, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        }
        VIEW_ERROR = createError();
        if(VIEW_ERROR!=null){
            addView(VIEW_ERROR, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        }
        VIEW_SUCCESS = createSuccessView();
        if(VIEW_SUCCESS!=null){
            VIEW_SUCCESS.setVisibility(View.INVISIBLE);
            addView(VIEW_SUCCESS, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        }

    }

    //创建error
    private View createError() {
        if(errorValue!=0){
            // Inflating with a null parent drops the root's layout_ attributes. init then gives
            // every state view MATCH_PARENT params instead.
            View view = LayoutInflater.from(getContext()).inflate(errorValue, null);
            return view;
        }else{
            return null;
        }
    }
    //创建Empty
    private View createEmpty() {
        if(emptyValue!=0){
            View view = LayoutInflater.from(getContext()).inflate(emptyValue, null);
            return view;
        }else{
            return null;
        }
    }
    private View createSuccessView() {
        if(successValue!=0){
            View view = LayoutInflater.from(getContext()).inflate(successValue, null);
            return view;
        }else{
            return null;
        }
    }
    //创建正在加载的视图
    private View createLoadView() {
        if(loadingValue!=0){
            View view = LayoutInflater.from(getContext()).inflate(loadingValue, null);
            return view;
        }else{
            return null;
        }
    }
    /**
     * The visibility change is deferred to the handler, so the switch happens on a later turn of
     * the looper, not inside this call.
     */
    public void showLoading() {
        mState=STATE_LOADING;
        handler.sendEmptyMessage(1000);
    }

    public void show() {
        //根据不同的状态显示不同的界面
        if(VIEW_LOADING!=null){
            // STATE_NOSTATE also shows the loading view, so a pager that was never told a
            // state looks like it is loading.
            VIEW_LOADING.setVisibility((mState==STATE_NOSTATE||mState==STATE_LOADING )?View.VISIBLE:View.INVISIBLE);

        }
        if(VIEW_EMPTY!=null){
            VIEW_EMPTY.setVisibility(mState==STATE_EMPTYE? View.VISIBLE:View.INVISIBLE);
        }
        if(VIEW_ERROR!=null){
            VIEW_ERROR.setVisibility(mState==STATE_ERROR?View.VISIBLE:View.INVISIBLE);
        }
        if(VIEW_SUCCESS!=null){
            VIEW_SUCCESS.setVisibility(mState==STATE_SUCCESS?View.VISIBLE:View.INVISIBLE);
        }
    }

    public void showError() {
        mState=STATE_ERROR;
        handler.sendEmptyMessage(1000);
    }

    public void showEmpty() {
        mState=STATE_EMPTYE;
        handler.sendEmptyMessage(1000);
    }

    public void showSuccess() {
        mState=STATE_SUCCESS;
        handler.sendEmptyMessage(1000);
    }

}
