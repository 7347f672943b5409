/*
 * Serves a list of strings to a wheel, treating a null list as empty and answering out-of-range
 * indexes with null instead of throwing.
 */
package com.milelio.shanpao.widget.wheel;

import com.milelio.shanpao.widget.DatePicker.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以字符串列表为内容的滚轮适配器
 */
public class ArrayWheelAdapter implements WheelAdapter {

    private final List<String> items;

    public ArrayWheelAdapter(List<String> items) {
        // The given list is kept by reference, so later changes to it change what the wheel shows.
        this.items = items == null ? new ArrayList<String>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getMaximumLength() {
        // Longest string length, counting null items as 0 and giving 0 for an empty list.
        int max = 0;
        for (String s : items) {
            max = Math.max(max, s == null ? 0 : s.length());
        }
        return max;
    }
}
