package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

/**
 * Stand-in for the picker library's com.contrarywind.view.WheelView, which no registry serves.
 * The framework's NumberPicker does the scrolling wheel; this class fills it from an
 * ArrayWheelAdapter and keeps the wheel's index API (the current item is the adapter index).
 */
public class WheelView extends NumberPicker {
    private ArrayWheelAdapter<?> adapter;
    /** Index asked for by setCurrentItem; it may come before the adapter. */
    private int currentItem;
    private boolean cyclic = true;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** size is in sp. */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        }
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        if (adapter != null) {
            showItems();
        }
    }

    public int getCurrentItem() {
        return adapter == null ? currentItem : getValue();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        showItems();
    }

    /** The adapter's list may have changed while the dialog was hidden: show it again. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            currentItem = getValue();
            showItems();
        }
    }

    private void showItems() {
        int count = adapter.getItemsCount();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = adapter.getItem(i);
        }
        // Clear the old labels first: NumberPicker indexes them by the range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        // Older NumberPickers reset the wrapping when the range changes.
        setWrapSelectorWheel(cyclic);
        setValue(Math.max(0, Math.min(currentItem, labels.length - 1)));
    }
}
