/*
 * Builds a vertical container whose only content is a RelativeLayout row holding a TextView that
 * shows "<". Both constructors store the context and then run the same setup.
 */
package com.zendatra.lsfbbasetemplate.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CalendarCard extends LinearLayout {
    private Context context;

    public CalendarCard(Context context) {
        super(context);
        this.context = context;
        initCalendar();
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCalendar();
    }

    private void initCalendar(){
        setOrientation(VERTICAL);
        // 左右切换
        RelativeLayout switchLayout = new RelativeLayout(context);
        TextView title = new TextView(context);
        title.setText("<");
        switchLayout.addView(title);
        // The row spans the full width at a fixed height of 50 raw pixels, with no density
        // conversion.
        addView(switchLayout,LayoutParams.MATCH_PARENT,50);
    }

}
