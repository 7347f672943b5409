/*
 * Base for vertical drag-to-scroll views. Touch moves change offset, clamped to the range the
 * items cover, and lifting or cancelling snaps offset to the nearest item and reports onScrollEnd.
 * Subclasses supply item height and count and draw from offset, while getCurrentItemIndex and
 * select convert between offset and item index.
 */
package com.milelio.shanpao.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可上下拖动的视图：拖动改变偏移，松手后对齐到最近的一格并通知 ScrollListener
 */
public abstract class ScrollableView extends View {

    /** 滚动停止的回调 */
    public interface ScrollListener {
        void onScrollEnd(View view);
    }

    private ScrollListener scrollListener;
    private float lastY;
    /** 当前滚动偏移（像素），0 表示第一格居中 */
    protected float offset;

    public ScrollableView(Context context) {
        super(context);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /** 每一格的高度 */
    protected abstract float getItemHeight();

    /** 格数 */
    protected abstract int getItemCount();

    /** 当前居中的格 */
    public int getCurrentItemIndex() {
        if (getItemCount() == 0) {
            return -1;
        }
        // Rounds to the nearest item: offset 70 with height 40 gives round(1.75) = 2, which is
        // then clamped into 0..count-1.
        int i = Math.round(offset / getItemHeight());
        return Math.max(0, Math.min(getItemCount() - 1, i));
    }

    /** 直接滚到第 index 格（不触发回调） */
    public void select(int index) {
        if (getItemCount() == 0) {
            return;
        }
        // Offset becomes an exact multiple of the item height, and out-of-range indexes select the
        // first or last item.
        offset = Math.max(0, Math.min(getItemCount() - 1, index)) * getItemHeight();
        invalidate();
    }

    private void endScroll() {
        // Snapping happens before the listener runs, so getCurrentItemIndex inside onScrollEnd
        // matches the settled position.
        select(getCurrentItemIndex());
        if (scrollListener != null) {
            scrollListener.onScrollEnd(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN is what makes the view receive the following MOVE and UP
                // events.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = Math.max(0, (getItemCount() - 1) * getItemHeight());
                // Dragging up raises offset: y going from 300 to 280 adds 20px, limited to
                // 0..(count-1)*height.
                offset = Math.max(0, Math.min(max, offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endScroll();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
