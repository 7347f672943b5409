/*
 * Wheel adapter over a fixed array. Each index becomes a centred TextView showing String.valueOf
 * of the element, and the given view is reused when it is already a TextView.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器，每条显示 item.toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View view, ViewGroup viewGroup) {
        TextView tv = (TextView) getEmptyItem(view, viewGroup);
        // String.valueOf prints a null element as "null". An index outside the array throws.
        tv.setText(String.valueOf(items[index]));
        return tv;
    }

    @Override
    public View getEmptyItem(View view, ViewGroup viewGroup) {
        // A recycled view that is not a TextView is replaced by a new one. The text is cleared so
        // an empty slot never keeps an old label.
        TextView tv = view instanceof TextView ? (TextView) view : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setText("");
        return tv;
    }

    /**
     * Observers are not stored, so changes to the array are never announced to the wheel.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
