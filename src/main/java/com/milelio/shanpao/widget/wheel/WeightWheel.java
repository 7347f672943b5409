/*
 * Two-column weight picker with separate integer and decimal wheels, each filled from its own list
 * of strings and given its own adapter and scroll listener. Both wheels report to the single
 * WeightPickerListener through different callbacks, so a caller receives the whole and fractional
 * parts separately and must combine them itself. A wheel reports picks only after its init method
 * has installed its scroll listener. The listener is looked up at each scroll end, so it may be
 * set at any time.
 */
package com.milelio.shanpao.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.gg.chuantouhua.c.R;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WeightWheel extends BaseLayout {

    private WeightPickerListener mWeightPickerListener;
    private ArrayWheelAdapter mAdapterInteger;
    private ArrayWheelAdapter mAdapterDecimal;

    /**
     * This attribute-taking constructor is the only one, so the view is always created with an
     * AttributeSet, as during XML inflation.
     */
    public WeightWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both wheels are filled by annotation-based injection from weight_wheel_layout.
     */
    @ViewInject(id = R.id.wheel_view_integer)
    private WheelView mWheelInteger;

    @ViewInject(id = R.id.wheel_view_decimal)
    private WheelView mWheelDecimal;

    @Override
    protected int onInitLayoutResId() {
        return R.layout.weight_wheel_layout;
    }

    @Override
    protected void onInit() {
        super.onInit();
    }


    private ScrollableView.ScrollListener createIntegerScrollListener() {
        return new ScrollableView.ScrollListener() {

            @Override
            public void onScrollEnd(View wheelView) {
                // Reports only the integer wheel's own index and text; the decimal wheel's state
                // is not included.
                if (null != mWeightPickerListener) {
                    mWeightPickerListener.onPickInteger(mWheelInteger.getCurrentItemIndex(), mWheelInteger.getCurrentItemString());
                }
            }
        };
    }

    public void setIntegerDefaultValue(int index) {
        mWheelInteger.select(index);
    }

    public void setDecimalDefaultValue(int index) {
        mWheelDecimal.select(index);
    }

    private ScrollableView.ScrollListener createDecimalScrollListener() {
        return new ScrollableView.ScrollListener() {

            @Override
            public void onScrollEnd(View wheelView) {
                if (null != mWeightPickerListener) {
                    mWeightPickerListener.onPickDecimal(mWheelDecimal.getCurrentItemIndex(), mWheelDecimal.getCurrentItemString());
                }
            }
        };
    }

    public void initIntegerView(List<String> list) {
        mAdapterInteger = new ArrayWheelAdapter(list);
        mWheelInteger.setAdapter(mAdapterInteger);
        ScrollableView.ScrollListener listener = createIntegerScrollListener();
        mWheelInteger.setScrollListener(listener);
    }

    /**
     * Same steps as initIntegerView but for the decimal wheel, which keeps its own adapter, so the
     * two lists can differ in length.
     */
    public void initDemicalView(List<String> list) {
        mAdapterDecimal = new ArrayWheelAdapter(list);
        mWheelDecimal.setAdapter(mAdapterDecimal);
        ScrollableView.ScrollListener listener = createDecimalScrollListener();
        mWheelDecimal.setScrollListener(listener);
    }

    public interface WeightPickerListener {
        void onPickInteger(int position, String value);

        void onPickDecimal(int position, String value);
    }

    public void setWeightWheelListener(WeightPickerListener weightPickerListener) {
        mWeightPickerListener = weightPickerListener;
    }
}
