/*
 * A ViewPager that takes over a touch gesture only when the gesture is mostly sideways. It tells a
 * registered parent ScrollView or ListView whether that parent may take the gesture. Every event
 * the pager is asked to intercept passes through a gesture detector, and its scroll callback makes
 * the choice.
 */
package com.zendatra.lsfbbasetemplate.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 防止 Banner 和 ScrollView 和 ListView 二者存在滑动冲突
 * ***/
public class NoScrollViewPage extends ViewPager{

    private GestureDetector mGestureDetector;


    /**
     * Banner嵌套 ScrollView 使用时
     * 需要调用的方法
     * LsfbBanner.setParentScrollView
     * */
    private ScrollView parentScrollView;

    /***
     * Banner 嵌套 ListView 时
     * 需要调用的方法
     * LsfbBanner.setParentListView
     * */
    private ListView parentListView;


    public NoScrollViewPage(Context context) {
        this(context, null);
    }

    public NoScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YSrolltector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when the ViewPager would and the gesture is mostly horizontal. The
        // non-short-circuit & hands the detector every event, the down included.
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
    }

    class YSrolltector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // A tie counts as sideways. For distanceX 10 and distanceY 4, the pager intercepts and
            // the parents are told not to intercept. For 3 and 8, the pager lets go and the
            // parents may scroll.
            boolean shouldIntercept = Math.abs(distanceX) >= Math.abs(distanceY);
            setParentScrollble(!shouldIntercept);
            return shouldIntercept;
        }
    }

    /**
     * When flag is true, the parents may intercept again. A parent that was never set is skipped.
     */
    private void setParentScrollble(boolean flag) {
        if(parentScrollView!=null)
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        if(parentListView!=null)
            parentListView.requestDisallowInterceptTouchEvent(!flag);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    public void setParentListView(ListView parentListView){
        this.parentListView=parentListView;
    }
}
