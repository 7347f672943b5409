/*
 * Gives the date picker a wheel type in its own package that keeps all of the wheel package's
 * WheelView behaviour and only forwards the constructor.
 */
package com.milelio.shanpao.widget.DatePicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期选择用的滚轮（监听接口 OnWheelChangedListener / OnWheelScrollListener 所指的类型）
 */
public class WheelView extends com.milelio.shanpao.widget.wheel.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
