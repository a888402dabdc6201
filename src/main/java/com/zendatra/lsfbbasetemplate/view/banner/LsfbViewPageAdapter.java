/*
 * A pager adapter that serves views from a list it shares with the banner, so the page count
 * follows that list without copying it. The object for each page is the view itself, added to the
 * pager when the page is shown and removed when it is dropped.
 */
package com.zendatra.lsfbbasetemplate.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class LsfbViewPageAdapter extends PagerAdapter {

    private ArrayList<View> mListViews = null;
    private HashMap<Integer,View> mViews =null;
    private Context context;
    @SuppressWarnings("unchecked")
    public LsfbViewPageAdapter(Context context,ArrayList<View> mListViews) {
        this.mListViews = mListViews;
        this.context=context;
        mViews = new HashMap<Integer,View>();
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and ask
        // for each one again. That way, pages added to or cleared from the shared list show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=mListViews.get(position);
        ((ViewPager) container).addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


}
