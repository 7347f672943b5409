package com.milelio.shanpao.widget.DatePicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期选择用的滚轮：在通用滚轮上加当前项变化与滚动开始/结束的监听
 */
public class WheelView extends com.milelio.shanpao.widget.wheel.WheelView {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private int lastItem = 0;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollListener(view -> {
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingFinished(WheelView.this);
            }
        });
    }

    public int getCurrentItem() {
        return getCurrentItemIndex();
    }

    public void setCurrentItem(int index) {
        select(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    @Override
    protected void onScrollStart() {
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            l.onScrollingStarted(this);
        }
    }

    @Override
    protected void onPositionChanged() {
        // 构造中父类可能先调用，此时列表尚未建立
        if (changingListeners == null) {
            return;
        }
        int now = getCurrentItemIndex();
        if (now != lastItem) {
            int old = lastItem;
            lastItem = now;
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, now);
            }
        }
    }
}
