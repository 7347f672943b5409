/*
 * Draws a wheel picker on top of ScrollableView, where each adapter item is a fixed 40dp row. Row
 * i is drawn at the view center, moved down by i rows and up by the scroll offset, so the item
 * matching the offset sits in the middle band. The adapter supplies count and text; the current
 * item is drawn black between two light-gray lines and the rest gray.
 */
package com.milelio.shanpao.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.milelio.shanpao.widget.DatePicker.WheelAdapter;

/**
 * 滚轮选择器：居中一格为选中项，上下各显示若干格
 */
public class WheelView extends ScrollableView {

    private WheelAdapter adapter;
    private int visibleItems = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        // Item height and text size scale with screen density, so 40dp is 120px at density 3.
        itemHeight = 40 * d;
        paint.setTextSize(18 * d);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets the scroll to the first item on every adapter change; with a null or empty
        // adapter select returns early and the old offset stays.
        select(0);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public String getCurrentItemString() {
        // With no items the index is -1, which ArrayWheelAdapter answers with null.
        return adapter == null ? null : adapter.getItem(getCurrentItemIndex());
    }

    @Override
    protected float getItemHeight() {
        return itemHeight;
    }

    @Override
    protected int getItemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows, so 5 × 120px = 600px, and lets resolveSize apply the
        // parent's limits before forcing the result as an exact height.
        int h = resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        int current = getCurrentItemIndex();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            // Center line of row i: with height 600, item 120 and offset 240, item 2 lands at 300,
            // the view center.
            float y = centerY + i * itemHeight - offset;
            // Rows lying more than one item height outside the view are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == current ? Color.BLACK : Color.GRAY);
            String text = adapter.getItem(i);
            // drawText positions by baseline, so subtracting half of ascent+descent centers the
            // glyphs on y.
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }
}
