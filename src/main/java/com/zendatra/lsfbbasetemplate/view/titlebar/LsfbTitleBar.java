/*
 * Builds a title bar as a vertical LinearLayout holding one full-size RelativeLayout. That row
 * holds a back ImageView and a left container on the left, a bottom divider, a centered title
 * TextView, an alternative centered title container, and a right container. All three constructors
 * run the same setup, which hides every slot except the title text and, when
 * Config.showTitlebarLine is set, the divider. The public setters switch between paired slots
 * (title text or title view, back image or left view) by showing one and hiding the other. They
 * also append caller views into the containers.
 */
package com.zendatra.lsfbbasetemplate.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;

public class LsfbTitleBar extends LinearLayout {
    //控制栏子控制
    protected LinearLayout lsfb_bottomLine;
    protected RelativeLayout lsfb_rly_sublayout=null;
    protected TextView lsfb_tv_titleText=null;
    protected LinearLayout lsfb_titleView=null;
    protected ImageView lsfb_iv_leftimage=null;
    protected LinearLayout lsfb_leftView=null;
    protected LinearLayout lsfb_rightView=null;

    public LsfbTitleBar(final Context context) {
        super(context);
        initTitleBar(context);
    }

    public LsfbTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleBar(context);
    }

    public LsfbTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTitleBar(context);

    }
    /**
     * The context is final because the back-image click listener captures it. That listener casts
     * it to Activity, so a non-Activity context throws ClassCastException on the first click.
     */
    private void initTitleBar(final Context context) {
        this.setOrientation(VERTICAL);//设置总布局垂直排列
        //布局管理器
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This single params object is shared by the title text and the title view, so both center
        // in the row, and changing it affects both.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The back image is 20dp square, sits 10dp from the left edge, and is centered vertically.
        RelativeLayout.LayoutParams leftImgParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 20), DensityUtils.dp2px(getContext(), 20));
        leftImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftImgParams.setMargins(DensityUtils.dp2px(getContext(), 10), 0, 0, 0);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The divider is 1dp tall and pinned to the row's bottom. Because the row fills the bar,
        // the divider sits on the bar's bottom edge.
        RelativeLayout.LayoutParams bottomparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
        bottomparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        //添加总布局子控件
        lsfb_rly_sublayout=new RelativeLayout(context);
        addView(lsfb_rly_sublayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lsfb_rly_sublayout.setGravity(Gravity.CENTER_VERTICAL);
        //设置控制栏默认左侧图片的点击监听事件，回退操作
        lsfb_iv_leftimage=new ImageView(context);
        lsfb_iv_leftimage.setPadding(DensityUtils.dp2px(getContext(),5),0,DensityUtils.dp2px(getContext(),5),0);
        lsfb_iv_leftimage.setVisibility(View.GONE);//默认不显示
        lsfb_iv_leftimage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
        lsfb_rly_sublayout.addView(lsfb_iv_leftimage,leftImgParams);
        //控制栏左侧控制view
        lsfb_leftView = new LinearLayout(context);
        lsfb_leftView.setVisibility(View.GONE);
        lsfb_leftView.setGravity(Gravity.CENTER_VERTICAL);
        lsfb_rly_sublayout.addView(lsfb_leftView, leftParams);
        //控制栏底部线
        lsfb_bottomLine=new LinearLayout(context);
        lsfb_bottomLine.setBackgroundColor(Color.rgb(231, 231, 231));
        // Config.showTitlebarLine is read only once, at construction. Later changes need
        // showTitlebarLine(int).
        if (Config.showTitlebarLine)
            lsfb_bottomLine.setVisibility(View.VISIBLE);
        else
            lsfb_bottomLine.setVisibility(View.GONE);

        lsfb_rly_sublayout.addView(lsfb_bottomLine,bottomparams);
        //控制栏主标题文字控件
        lsfb_tv_titleText=new TextView(context);
        lsfb_tv_titleText.setTextColor(Color.rgb(255, 255, 255));
        // This padding is 5 raw pixels, unlike the dp-converted sizes elsewhere in the setup.
        lsfb_tv_titleText.setPadding(5, 0, 5, 0);
        lsfb_tv_titleText.setGravity(Gravity.CENTER_VERTICAL);
        lsfb_tv_titleText.setSingleLine();
        lsfb_rly_sublayout.addView(lsfb_tv_titleText, titleParams);
        //控制栏主标题View
        lsfb_titleView=new LinearLayout(context);
        lsfb_titleView.setVisibility(View.GONE);
        lsfb_rly_sublayout.addView(lsfb_titleView, titleParams);
        //控制栏右侧控制View
        lsfb_rightView=new LinearLayout(context);
        lsfb_rightView.setVisibility(View.GONE);
        lsfb_rightView.setGravity(Gravity.CENTER_VERTICAL);
        lsfb_rly_sublayout.addView(lsfb_rightView, rightParams);
    }

    /**
     * 设置中心标题栏文字内容
     * @param titleText
     */
    public void setTitleText(String titleText) {
        // Defaults to size 20, which TextView.setTextSize(float) treats as scaled sp, and white
        // text.
        setTitleText(titleText, 20,Color.rgb(255, 255, 255));
    }
    public void setTitleText(String titleText,int textSize) {
        setTitleText(titleText,textSize,Color.rgb(255, 255, 255));
    }

    /**
     * Showing the text hides the custom title container but keeps its children. A later
     * setTitleView therefore shows them again next to the new view.
     */
    public void setTitleText(String titleText,int textSize,int color) {
        lsfb_tv_titleText.setVisibility(View.VISIBLE);
        lsfb_titleView.setVisibility(View.GONE);
        lsfb_tv_titleText.setText(titleText);
        lsfb_tv_titleText.setTextSize(textSize);
        lsfb_tv_titleText.setTextColor(color);
    }
    /**
     * 设置中心标题栏文字内容
     * @param resid:字符串id
     */
    public void setTitleText(int resid) {
        setTitleText(resid,20);
    }
    /**
     * 设置中心标题栏文字内容
     * @param resid:字符串id
     * @param textSize:文字大小
     */
    public void setTitleText(int resid,int textSize) {
        lsfb_tv_titleText.setVisibility(View.VISIBLE);
        lsfb_titleView.setVisibility(View.GONE);
        lsfb_tv_titleText.setText(resid);
        lsfb_tv_titleText.setTextSize(textSize);
    }

    /**
     * 设置标题栏背景颜色
     * @param titleBarColor
     */
    public void setTitleBarColor(int titleBarColor) {
        // This colours the whole bar, since the inner row has no background of its own.
        this.setBackgroundColor(titleBarColor);
    }

    /**
     * 设置控制栏左视图为图片
     * @param resid
     */
    public void setLeftImg(int resid){
        // This hides the left container without emptying it, so views added earlier reappear if a
        // setLeftView call shows it again.
        lsfb_leftView.setVisibility(View.GONE);
        lsfb_iv_leftimage.setVisibility(View.VISIBLE);
        lsfb_iv_leftimage.setImageResource(resid);
    }
    /**
     * 设置控制栏左侧视图为图片，可以设置大小
     * @param resid
     * @param imgWidth
     * @param imgHeight
     */
    public void setLeftImg(int resid,int imgWidth,int imgHeight){
        lsfb_leftView.setVisibility(View.GONE);
        lsfb_iv_leftimage.setVisibility(View.VISIBLE);
        lsfb_iv_leftimage.setImageResource(resid);

        // imgWidth and imgHeight are used as raw pixels, while the 10dp margin is converted. The
        // new params replace the 20dp defaults but repeat the left and vertical-centering rules.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DensityUtils.dp2px(getContext(), 10), 0, 0, 0);
        lsfb_iv_leftimage.setLayoutParams(params);
    }

    /**
     * 设置控制栏的左侧视图为view或viewgroup
     * @param view
     */
    public void setLeftView(View view){
        // Each call appends another view, so earlier left views stay beside the new one.
        lsfb_iv_leftimage.setVisibility(View.GONE);
        lsfb_leftView.setVisibility(View.VISIBLE);
        lsfb_leftView.addView(view);
    }

    /**
     * 设置控制栏右侧视图为view或viewgroup
     * @param view：视图view或viewgroup
     */
    public void setRightView(View view){
        // This appends rather than replaces. No method shown here hides or clears the right
        // container again.
        lsfb_rightView.setVisibility(View.VISIBLE);
        lsfb_rightView.addView(view);
    }
    /**
     * 设置控制栏右侧视图为view或viewgroup
     * @param view：视图view或viewgroup
     * @param left:左边距离
     * @param top:上边距离
     * @param right:右边距离
     * @param bottom:下边距离
     */
    public void setRightView(View view,int left,int top,int right,int bottom){
        // A LinearLayout is added directly, reusing its own params if it has any. Any other view
        // is first wrapped in a new vertically centered LinearLayout that has no parent yet, so
        // its params are null. New WRAP_CONTENT by MATCH_PARENT params are then built, and the
        // raw-pixel margins go on the wrapper.
        if(view instanceof LinearLayout){
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) view.getLayoutParams();
            if(params==null)
                params = new  LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMargins(left, top, right, bottom);
            lsfb_rightView.setVisibility(View.VISIBLE);
            lsfb_rightView.addView(view, params);
        }else{
            LinearLayout linearLayout=new LinearLayout(getContext());
            linearLayout.addView(view);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            if(params==null)
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            params.setMargins(left, top, right, bottom);
            lsfb_rightView.setVisibility(View.VISIBLE);
            lsfb_rightView.addView(linearLayout, params);
        }
    }

    /**
     * 设置控制栏的左视图为view或viewgroup，可以设置位置
     * @param view
     * @param left:左边距离
     * @param top:上边距离
     * @param right:右边距离
     * @param bottom:下边距离
     */
    public void setLeftView(View view,int left,int top,int right,int bottom){
        // This follows the same scheme as the margin overload of setRightView, but it also hides
        // the back image so only the left container shows.
        if(view instanceof LinearLayout){
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) view.getLayoutParams();
            if(params==null)
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMargins(left, top, right, bottom);
            lsfb_iv_leftimage.setVisibility(View.GONE);
            lsfb_leftView.setVisibility(View.VISIBLE);
            lsfb_leftView.addView(view,params);
        }else{
            LinearLayout linearLayout=new LinearLayout(getContext());
            linearLayout.addView(view);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            if(params==null)
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            params.setMargins(left, top, right, bottom);
            lsfb_iv_leftimage.setVisibility(View.GONE);
            lsfb_leftView.setVisibility(View.VISIBLE);
            lsfb_leftView.addView(linearLayout,params);
        }
    }

    /**
     * 设置控制栏的中间视图为外部设置的view或viewgroup
     * @param view
     */
    public void setTitleView(View view){
        // This appends, so title views from earlier calls stay in the container.
        lsfb_titleView.addView(view);
        lsfb_tv_titleText.setVisibility(View.GONE);
        lsfb_titleView.setVisibility(View.VISIBLE);
    }
    /**
     * 设置titlebar底部分割线的可见性
     * @param visibility
     */
    public void showTitlebarLine(int visibility){
        // The argument is a View visibility constant such as View.VISIBLE or View.GONE.
        lsfb_bottomLine.setVisibility(visibility);
    }
    /**
     * 获取控制栏左侧视图view
     */
    public View getLeftView(){
        // initTitleBar always assigns lsfb_leftView, so the back image is returned only if a
        // subclass nulls the field. Callers get the container even when the image is the visible
        // slot.
        if(lsfb_leftView!=null)
            return lsfb_leftView;
        else
            return lsfb_iv_leftimage;
    }
}
