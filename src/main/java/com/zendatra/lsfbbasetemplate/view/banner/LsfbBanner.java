/*
 * A banner that pages through caller-supplied views in a ViewPager, with an optional row of dot
 * images laid over its bottom edge. Pages go into one list shared with the adapter. Adding or
 * removing pages notifies the adapter and, once dot images are set, rebuilds the dots. Scroll
 * callbacks repaint the dots from the pager's current item and pass a position to the change
 * listener. Auto play is a runnable that sends a message to the handler; the handler turns one
 * page and, while play is on, schedules the next tick 5000 ms later.
 */
package com.zendatra.lsfbbasetemplate.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class LsfbBanner extends LinearLayout{
    private Context context;
    private NoScrollViewPage mViewPager;
    private LinearLayout.LayoutParams navLayoutParams;
    private LinearLayout mNavLayoutParent;
    /**
     * This is the same list object the adapter reads, so every change to it must be followed by
     * notifyDataSetChanged, as addView, addViews and removeAllViews do.
     */
    private ArrayList<View> mListViews;
    private LsfbViewPageAdapter adapter;
    /**
     * Only setPoint turns this on. While it is false, no dots are built and no change callbacks
     * are sent.
     */
    private boolean isShowPoint=false;
    private LinearLayout navLinearLayout;
    /**
     * Holds the current item as makesurePosition last read it. Page clicks and scroll-state
     * changes report this value.
     */
    private int position;
    /**
     * Dot count from the last creatIndex. makesurePosition repaints that many children, so it does
     * nothing before the first build.
     */
    private int count;
    private LsfbOnChangeListener mLsfbChangeListener;
    private Bitmap displayImage;
    private Bitmap hideImage;
    /**
     * Only creatIndex reads this, so a change takes effect at the next rebuild.
     */
    private int navHorizontalGravity=Gravity.RIGHT;


    /**
     * 参数  BannerOnItemClickLister  点击事件回调
     * **/
    private BannerOnItemClickLister mOnItemClickLister;


    /**
     * 动画播放方向
     * 0 代表向后播放
     * -1 代表向前播放(到达末尾后往回播放)
     * **/
    private int playingDirection=0;
    /**
     * Kept through a detach so onAttachedToWindow can restart play. handleMessage posts the next
     * tick only while this is true.
     */
    private boolean play=false;

    //****** 创建控制自动播放的Handler******//
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Moves back and forth instead of wrapping. With 3 pages, going forward from item 2
            // makes i 3, which equals the count, so i drops to 1 and the direction turns to -1.
            // Going back from item 0 turns the direction to 0 and moves to 1, which gives the
            // order 0, 1, 2, 1, 0, 1.
            if(msg.what==0){
                int c=mListViews.size();
                int i=mViewPager.getCurrentItem();
                if(playingDirection==0){
                    i++;
                    if(i==c){
                        // 已到最后一页，改为向前播放
                        i-=2;
                        playingDirection=-1;
                    }
                }else{
                    if(i!=0){
                        i--;
                    }else{
                        playingDirection=0;
                        i++;
                    }
                }
                mViewPager.setCurrentItem(i,true);
                // stopPlay clears play first. A message that is already queued still turns one
                // page, but it schedules no more ticks.
                if(play){
                    handler.postDelayed(runnable,5000);
                }
            }
        }
    };

    //****** 创建控制自动播放的Runnable ******//
    private Runnable runnable= new Runnable(){
        @Override
        public void run() {
            // Sends message 0 instead of paging here, so the page turn runs inside handleMessage
            // on the handler's thread.
            if(mViewPager!=null){
                handler.sendEmptyMessage(0);
            }

        }
    };

    /**
     * 如果要控制底部标志的位置,使用该方法()setNavHorizontalGravity(Gravity.CENTER_HORIZONTAL) ... *
     * @param navHorizontalGravity
     */
    public void setNavHorizontalGravity(int navHorizontalGravity) {
        this.navHorizontalGravity = navHorizontalGravity;
    }

    public LsfbBanner(Context context) {
        super(context);
        this.initView(context);
    }


    public LsfbBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Only pages added after this call get dots built automatically, because addView, addViews and
     * removeAllViews check isShowPoint. Call creatIndex to build dots for pages that are already
     * present.
     */
    public void setPoint(int displayImage,int hideImage){
        this.displayImage=BitmapFactory.decodeResource(getResources(),displayImage);
        this.hideImage=BitmapFactory.decodeResource(getResources(),hideImage);
        isShowPoint=true;
    }

    /**
     * Every dot shares this same params object, and creatIndex resets its margins to 5 on every
     * side.
     */
    public void setPointLayout(LinearLayout.LayoutParams layoutParams){
        this.navLayoutParams=layoutParams;
    }



    /**
     * The pager and the dot bar share a RelativeLayout, with the dot bar pinned to the bottom so
     * it sits over the pages. The RelativeLayout is added through the two-argument addView, which
     * the one-argument override below does not catch. So it becomes a real child of this layout,
     * while pages go to the list.
     */
    public void initView(Context context) {
        this.context=context;
        navLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        RelativeLayout relativeLayout=new RelativeLayout(context);
        mViewPager = new NoScrollViewPage(context);
        mViewPager.setBackgroundColor(Color.WHITE);
        mViewPager.setId(View.generateViewId());
        mNavLayoutParent = new LinearLayout(context);
        mNavLayoutParent.setPadding(0,5,0,5);

        navLinearLayout= new LinearLayout(context);
        navLinearLayout.setPadding(15,1,15,1);
        // Stays hidden until creatIndex first runs.
        navLinearLayout.setVisibility(View.INVISIBLE);
        mNavLayoutParent.addView(navLinearLayout,  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams pageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        pageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        pageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        pageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(mViewPager,pageLayoutParams);
        RelativeLayout.LayoutParams navParentLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        navParentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relativeLayout.addView(mNavLayoutParent,navParentLayoutParams);
        addView(relativeLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        mListViews = new ArrayList<View>();
        adapter= new LsfbViewPageAdapter(context, mListViews);
        mViewPager.setAdapter(adapter);
        mViewPager.setFadingEdgeLength(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, so the dots follow the pager's current item while a
                // swipe is still moving.
                makesurePosition();
                if (isShowPoint)
                    onPageSelectedCallBack(position);
            }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (isShowPoint)
                    onPageSelectedCallBack(position);
            }
        });
    }

    /**
     * Rebuilds all dots from the current page list and highlights the first one. The other dots
     * catch up on the next scroll through makesurePosition. With no pages, the row is shown empty.
     */
    public void creatIndex(){
        navLinearLayout.removeAllViews();
        mNavLayoutParent.setHorizontalGravity(navHorizontalGravity);
        navLinearLayout.setGravity(Gravity.CENTER);
        navLinearLayout.setVisibility(View.VISIBLE);
        count = mListViews.size();
        navLayoutParams.setMargins(5, 5, 5, 5);
        for (int navCount = 0; navCount < count; navCount++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(navLayoutParams);
            if (navCount == 0)
                imageView.setImageBitmap(displayImage);
            else
                imageView.setImageBitmap(hideImage);
            navLinearLayout.addView(imageView, navCount);
        }
    }

    private void onPageSelectedCallBack(int position){
       if(mLsfbChangeListener!=null){
           mLsfbChangeListener.onChange(position);
       }
    }

    public void makesurePosition() {
        // getChildAt relies on the dot row holding count ImageViews, which is how creatIndex
        // leaves it.
        position = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++)
            if(position == i)
                ((ImageView) navLinearLayout.getChildAt(position)).setImageBitmap(displayImage);
            else
                ((ImageView) navLinearLayout.getChildAt(i)).setImageBitmap(hideImage);

    }
    /* 添加View */
    @Override
    public void addView(View child) {
        // Overrides LinearLayout's one-argument addView: the child becomes a page in the pager,
        // not a child of this layout.
        mListViews.add(child);
        // ListView pages get no click listener here.
        if(!(child instanceof  ListView)){
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Reports the stored position field, not an index bound to this view.
                   if(mOnItemClickLister!=null)
                       mOnItemClickLister.onClick(position);
                }
            });
        }
        adapter.notifyDataSetChanged();
        if(isShowPoint) {
            creatIndex();
        }
    }

    /* 添加View集合 */
    public void addViews(List<View> views){
        // Unlike addView, every view here gets the click listener, whether it is a ListView or
        // not.
        mListViews.addAll(views);
        for(View view:views){
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickLister!=null)
                        mOnItemClickLister.onClick(position);
                }
            });
        }
        adapter.notifyDataSetChanged();
        if(isShowPoint) {
            creatIndex();
        }
    }


    /* 移除所有View */
    public void removeAllViews(){
        // Overrides ViewGroup.removeAllViews but clears only the page list. The pager and dot bar
        // built in initView stay in place, and if dots are enabled they are rebuilt empty.
        mListViews.clear();
        adapter.notifyDataSetChanged();
        if(isShowPoint) {
            creatIndex();
        }
    }

    public void  setParentListView(ListView parentListView){
        mViewPager.setParentListView(parentListView);
    }

    public void setParentScrollView(ScrollView parentScrollView){
        mViewPager.setParentScrollView(parentScrollView);
    }


    public interface LsfbOnChangeListener {
        void onChange(int position);
    }

    public interface BannerOnItemClickLister{
        void onClick(int position);
    }

    public void setmOnItemClickLister(BannerOnItemClickLister lister){
        mOnItemClickLister=lister;
    }

    public void setmLsfbChangeListener(LsfbOnChangeListener listener){
        mLsfbChangeListener=listener;
    }

    public void startPlay(){
        if(handler!=null) {
            play=true;
            // A pending post is replaced, so repeated calls keep one 5000 ms cycle. stopPlay
            // removes it.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable,5000);
        }
    }
    public void stopPlay(){
        if(handler!=null) {
            play=false;
            handler.removeCallbacks(runnable);
        }
    }

    /** Auto play that a detach paused goes on when the banner is shown again. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(play) {
            startPlay();
        }
    }

    /** A banner taken off the screen keeps no tick queued, so the handler does not hold it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes both the runnable and any queued message 0. play keeps its value so reattaching
        // can resume.
        handler.removeCallbacksAndMessages(null);
    }
}
