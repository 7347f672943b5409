/*
 * ViewPager that, on every touch it handles, tells its grandparent not to intercept touch events,
 * so an enclosing scroller does not take over the swipe.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyCloseScrollViewPager extends ViewPager {
    public MyCloseScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCloseScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
