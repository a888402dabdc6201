/*
 * Settings for one button of the bottom bar, read once when the bar builds its buttons. A zero or
 * null value makes the bar fall back to its own handling for that setting.
 */
package com.zendatra.lsfbbasetemplate.view.bottombar;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;

public class BottomBarItem {

    /** 按钮高度(底部对齐效果) **/
    private int layoutHeight = 0;
    /** 名称 **/
    private String name;
    /** Id(用于监听点击事件) **/
    private int id;
    /** 文字大小 **/
    private float textSize = 12.0f;
    /**文字颜色**/
    private int  textColor=Color.BLACK;
    /** 设置文字背景色**/
    private int textBackground=0;
    /** 文字状态颜色 **/
    private ColorStateList colorStateList=null;
    /**
     * Bounds
     */
    private Rect bounds;
    /**
     * 图片
     */
    private int imgRes;
    /**
     * 默认选择
     */
    private boolean isCheck = false;


    /**
     * Zero makes the button wrap its content. Any other value gives the button that height,
     * aligned to the bottom, with a transparent background.
     */
    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The bar loads this drawable for every item, so it must be a drawable resource id.
     */
    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    /**
     * Becomes the id of the item's RadioButton, which is the value LsfbBottomBar.setCheckById
     * takes.
     */
    public int getId() {
        return id;

    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Null keeps the drawable's intrinsic size. Otherwise these bounds set the size of the icon
     * drawn above the text.
     */
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    /**
     * Zero means no background of the item's own. The bar then applies the resource or color
     * passed to initButtonBar.
     */
    public int getTextBackground() {
        return textBackground;
    }

    public void setTextBackground(int textBackground) {
        this.textBackground = textBackground;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    /**
     * When set, this replaces textColor, so the text color can change with the checked state.
     */
    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public void setColorStateList(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }
}
