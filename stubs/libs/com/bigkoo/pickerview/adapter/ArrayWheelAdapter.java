package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * Stand-in for the picker library's com.bigkoo.pickerview.adapter.ArrayWheelAdapter, which no
 * registry serves. It keeps the caller's list itself (not a copy), so the stand-in WheelView shows
 * the list as it is when the wheel is attached.
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** The label the wheel shows at index. */
    public String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
