/*
 * Supplies a wheel picker with the consecutive integers minValue through maxValue, each shown in a
 * centered TextView. getItemsCount fixes the range. getItem maps a position to the value minValue
 * + index, formats it, appends the label and puts it into the view that getEmptyItem builds or
 * reuses. Data set observers are accepted but never stored, so the range is fixed after
 * construction.
 */
package c.gg.chuantouhua.c.adapter.birthday;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数字滚轮适配器：minValue..maxValue，按 format 格式化，后接 label（如 年/月/日）
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    /**
     * Optional String.format pattern for the value; null means plain Integer.toString.
     */
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    /**
     * Index 0 is minValue. With minValue 1, index 4, format %02d and label 月, the text is 05月.
     */
    public String getItemText(int index) {
        int value = minValue + index;
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Positions outside the range get null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView tv = (TextView) getEmptyItem(convertView, parent);
        tv.setText(getItemText(index));
        return tv;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: minValue 1 and maxValue 12 give 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView, and clears its text so a recycled view
        // never shows an old value.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setText("");
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
