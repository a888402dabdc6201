/*
 * Lays children out left to right in rows, wrapping to a new row when the next child plus its
 * margins would pass the width. setAdapter fills the group by asking a ListAdapter for one view
 * per position. onMeasure sizes the group by the same row-wrapping rule, and onLayout then places
 * the children. Both passes read margins by casting to MarginLayoutParams, which the four
 * layout-params overrides make every child carry.
 */
package com.zendatra.lsfbbasetemplate.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签布局
 */
public class LsfbTagView extends ViewGroup {
    private ListAdapter mAdapter;
    public LsfbTagView(Context context) {
        super(context);
    }

    public LsfbTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Replaces every child, passing null as convertView so the adapter builds a fresh view for
     * each position. A null adapter fails at getCount().
     */
    public void setAdapter(ListAdapter adapter){
        mAdapter=adapter;
        removeAllViews();
        for(int i=0;i<adapter.getCount();i++){
            addView(adapter.getView(i,null,this));
        }
    }

    // Children get MarginLayoutParams, which onLayout and onMeasure cast to.
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();

        int usedLineWidth = 0;
        int usedHeight = 0;
        int lineHeight = 0;
        List<Integer> tempWH=new ArrayList<Integer>();
        //为每个子view排列摆放，子view摆放完后，需要进行换行。
        for(int i = 0; i < getChildCount(); i++){
            final View view = getChildAt(i);
            // GONE children take no space, but INVISIBLE ones still hold their slot.
            if (view.getVisibility() != GONE) {
                final int childWidth = view.getMeasuredWidth();
                final int childHeight = view.getMeasuredHeight();
                // The layout-params methods above give every child MarginLayoutParams.
                MarginLayoutParams lp=(MarginLayoutParams) view.getLayoutParams();
                //判断是否还有足够的空间，如果没有即进行换行操作.
                if (usedLineWidth
                        + lp.leftMargin + childWidth + lp.rightMargin > width){
                    // The next row starts lower by the finished row's tallest child, margins
                    // included.
                    usedHeight += lineHeight;
                    usedLineWidth=0;
                    lineHeight = 0;
                }
                //将child布局摆放上去
                view.layout(lp.leftMargin + usedLineWidth, lp.topMargin + usedHeight,
                        lp.leftMargin + usedLineWidth + childWidth, lp.topMargin + usedHeight + childHeight);
                usedLineWidth += lp.leftMargin + childWidth + lp.rightMargin;
                lineHeight = Math.max(lineHeight, lp.topMargin + childHeight + lp.bottomMargin);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but setMeasuredDimension at the end overrides its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //宽度测量
        int sizeWidth  = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth  = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childCount =getChildCount();
        int cWidth =0,cHeight = 0;//一行的所需要的子view宽与高
        int tempCWidth=0,tempCHeight=0;//临时保存子view宽与高

        int totalHeight=0,totalWidth =0 ;

        View view = null;
        for(int i=0;i<childCount;i++){
            view=getChildAt(i);
            // Every child is measured here, including GONE ones that onLayout skips, so they still
            // add to the row widths and heights below.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp=(MarginLayoutParams) view.getLayoutParams();
            int wSpace =lp.leftMargin+lp.rightMargin;//保存控件摆放间距
            int hSpace=lp.topMargin+lp.bottomMargin;
            //得子view的宽与高
            tempCWidth=wSpace+view.getMeasuredWidth();
            tempCHeight=hSpace+view.getMeasuredHeight();

            // The wrap rule matches onLayout: with width 300, a row at 250 and a next child of 60
            // including margins, the row wraps and a new row starts at width 60. A too-wide first
            // child adds a zero-height row and then starts its own row.
            if(cWidth+tempCWidth>sizeWidth){
                //宽度超出限制.
                totalWidth=Math.max(totalWidth,cWidth);
                //一行的总宽度为与最大的一行的宽度为准
                cWidth=tempCWidth;
                //换行时总高度加上已完成一行的高
                totalHeight+=cHeight;
                cHeight = tempCHeight;
                //行高等于子view的高。
            }else{
                //未到达一行的尾部，行宽与行高均为子view的宽与高的叠加后的计算值
                cWidth+=tempCWidth;
                cHeight=Math.max(cHeight, tempCHeight);
            }

            // The last row is only added to the totals here. With no children the loop never runs
            // and both totals stay 0.
            if(i==(childCount-1)){
                //已经布局到最后一个view。
                //需要加上未达到的宽与高到总宽与总高。
                //同时比较最大的总宽度
                totalHeight+=cHeight;
                totalWidth=Math.max(totalWidth, cWidth);
            }

        }
        //保存测量的结果.
        setMeasuredDimension((modeWidth==MeasureSpec.EXACTLY)?sizeWidth:totalWidth, (modeHeight==MeasureSpec.EXACTLY)?sizeHeight:totalHeight);
    }
}
