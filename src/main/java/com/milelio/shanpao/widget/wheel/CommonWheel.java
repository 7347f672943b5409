/*
 * Single-column picker that fills its WheelView from a list of strings and, when a scroll ends,
 * reports the chosen index and text to a CommonWheelListener. The listener is read at each scroll
 * end, so it can be set before or after initView.
 */
package com.milelio.shanpao.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.gg.chuantouhua.c.R;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CommonWheel extends BaseLayout {

    private CommonWheelListener listener;
    private ArrayWheelAdapter mAdapter;

    public CommonWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWheel(Context context) {
        super(context);
    }

    /**
     * Filled by annotation-based injection from wheel_view in layout_common_wheel instead of by an
     * explicit lookup in this class.
     */
    @ViewInject(id = R.id.wheel_view)
    private WheelView mWheel;

    @Override
    protected int onInitLayoutResId() {
        return R.layout.layout_common_wheel;
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    public void initView(List<String> list) {
        mAdapter = new ArrayWheelAdapter(list);
        mWheel.setAdapter(mAdapter);
        // This local shadows the listener field: it holds the wheel's scroll listener, while the
        // field keeps the CommonWheelListener.
        ScrollableView.ScrollListener listener = createScrollListener();
        mWheel.setScrollListener(listener);
    }

    public void setDefaultValue(int index) {
        mWheel.select(index);
    }

    private ScrollableView.ScrollListener createScrollListener() {
        return new ScrollableView.ScrollListener() {

            @Override
            public void onScrollEnd(View wheelView) {
                // Qualified with CommonWheel.this to reach the outer field; when no listener is
                // set, the pick is dropped.
                if (null != CommonWheel.this.listener) {
                    CommonWheel.this.listener.onPick(mWheel.getCurrentItemIndex(), mWheel.getCurrentItemString());
                }
            }
        };
    }


    public void setCommonWheelListener(CommonWheelListener listener) {
        this.listener = listener;
    }

    public interface CommonWheelListener {
        void onPick(int index, String value);
    }
}
