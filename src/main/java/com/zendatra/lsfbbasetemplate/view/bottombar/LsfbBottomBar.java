/*
 * Builds a bottom navigation bar: a thin divider line above a horizontal RadioGroup of buttons
 * made from BottomBarItem settings. Each button shows its icon above its text and takes an equal
 * share of the width. The group height and button padding are stored first and read by
 * initButtonBar, so setRadioGroupHeight and setPadding must be called before it. The click
 * listener given to the constructor is set on every button, and setCheckById checks a button by
 * its item id.
 */
package com.zendatra.lsfbbasetemplate.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendatra.lsfbbasetemplate2.R;

import java.util.ArrayList;

public class LsfbBottomBar extends LinearLayout{
    private RadioGroup radioGroup;
    private Context context;
    private int RadioGroupHeight=0;
    private int padding_top=0;
    private int padding_left=0;
    private int padding_right=0;
    private int padding_bottom=0;
    private OnClickListener clickListener;

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void setRadioGroupHeight(int radioGroupHeight) {
        RadioGroupHeight = radioGroupHeight;
    }

    /**
     * Unlike the two-argument constructor, this one leaves the bar's child clipping at its
     * default.
     */
    public LsfbBottomBar(Context context,AttributeSet attrs,OnClickListener listener) {
        super(context,attrs);
        this.context=context;
        this.clickListener=listener;
    }

    public LsfbBottomBar(Context context,OnClickListener listener) {
        super(context);
        this.context=context;
        this.clickListener=listener;
        setClipChildren(false);
    }

    /**
     * Stores the values for the buttons and does not call super, so the bar itself gets no
     * padding. initButtonBar applies these values to each button it creates.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.padding_top=top;
        this.padding_left=left;
        this.padding_bottom=bottom;
        this.padding_right=right;
    }

    public void initButtonBar(ArrayList<BottomBarItem> itemArrayList){
        initButtonBar(itemArrayList,android.R.color.white);
    }

    /**
     * resId is a background resource, or a color if it is not a resource. Each call adds another
     * divider and another group below any earlier ones.
     */
    public void initButtonBar(ArrayList<BottomBarItem> itemArrayList,int resId){
        setOrientation(LinearLayout.VERTICAL);

        //添加顶部分割线
        addCompatibilityTopDivider(context);
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // A RadioGroupHeight of 0 means the group wraps its content.
        if(RadioGroupHeight!=0) {
            radioGroup.setClipChildren(false);
            LinearLayout.LayoutParams params=    new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroupHeight);
            addView(radioGroup,params);
        }else{
            LinearLayout.LayoutParams params=    new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

            addView(radioGroup,params);
        }

        for (BottomBarItem item : itemArrayList) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(item.getId());
            radioButton.setText(item.getName());
            // A ColorStateList, when present, wins over the plain text color.
            if(item.getColorStateList()==null)
                radioButton.setTextColor(item.getTextColor());
            else
                radioButton.setTextColor(item.getColorStateList());
            radioButton.setTextSize(item.getTextSize());
            if(item.getTextBackground()!=0)
                radioButton.setBackgroundResource(item.getTextBackground());
            radioButton.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            radioButton.setGravity(Gravity.CENTER|Gravity.BOTTOM);
            //取消默认的图标
            radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            // RadioGroup records a child that arrives checked as its checked button. If several
            // items are marked checked, the one added last stays checked.
            radioButton.setChecked(item.isCheck());
            //设置图标大小
            Drawable drawable =getResources().getDrawable(item.getImgRes());
            // With bounds such as 0, 0, 48, 48, the icon is drawn at 48 by 48 pixels. With no
            // bounds, the icon keeps its intrinsic size.
            if (null == item.getBounds()) {
                radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        drawable, null, null);
            } else {
                drawable.setBounds(item.getBounds());
                radioButton.setCompoundDrawables(null, drawable, null, null);
            }
            //设置背景，资源设置失败时按颜色值设置
            if(item.getTextBackground()==0) {
                try {
                    // Only items without their own textBackground take it. A value that is not a
                    // resource throws and is used as a color instead.
                    radioButton.setBackgroundResource(resId);
                }catch (Exception e){
                    radioButton.setBackgroundColor(resId);
                }
            }
            //判断是否指定高度;
            if(item.getLayoutHeight()!=0) {
              // Width 0 with weight 1 splits the row evenly, so four items take a quarter each. A
              // set height is bottom-aligned, and the transparent background below replaces any
              // background applied earlier in this loop.
              RadioGroup.LayoutParams layoutParams=  new RadioGroup.LayoutParams(
                      0,item.getLayoutHeight(), 1.0f);
                layoutParams.gravity = Gravity.BOTTOM;
                radioButton.setLayoutParams(layoutParams);
                radioButton.setBackgroundColor(Color.TRANSPARENT);
            }else{
                RadioGroup.LayoutParams layoutParams=  new RadioGroup.LayoutParams(
                        0,RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                radioButton.setLayoutParams(layoutParams);
            }

            // Every button gets the same listener, so the listener tells buttons apart by view id.
            if(clickListener!=null)
                radioButton.setOnClickListener(clickListener);
            //添加到界面
            radioGroup.addView(radioButton);
        }
        // The white group color shows behind any transparent buttons.
        radioGroup.setBackgroundColor(Color.WHITE);

    }

    /**
     * radioGroup exists only after initButtonBar or setRadioGroup, so this must come after one of
     * them.
     */
    public void setCheckById(int id){
        radioGroup.check(id);
    }

    /**
     * Added before the group, so in the vertical layout it is the top line. Its height comes from
     * a dimension resource.
     */
    private void addCompatibilityTopDivider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(
                ContextCompat.getColor(
                        context, R.color.lsfbbasetemplate_color_bottom_navigation_shadow
                )
        );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.lsfbbasetemplate_dimen_bottom_navigation_shadow_height));
        view.setLayoutParams(params);
        addView(view);
    }

}
