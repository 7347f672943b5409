// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.utils.g (not served): the drawable
// builders resource.c_2 calls (state list, rounded shape, gradient).
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class g {

    /** State list: pressed, focused, disabled, else normal (null states are left out). */
    public static Drawable a(Drawable normal, Drawable pressed, Drawable focused, Drawable disabled) {
        StateListDrawable d = new StateListDrawable();
        if (pressed != null) {
            d.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        }
        if (focused != null) {
            d.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, focused);
        }
        if (disabled != null) {
            d.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        }
        if (normal != null) {
            d.addState(new int[0], normal);
        }
        return d;
    }

    /** Rectangle filled with fillColor, stroke of strokeWidth px, corner radii top-left, top-right, bottom-right, bottom-left. */
    public static Drawable a(int fillColor, int strokeColor, int strokeWidth, float tl, float tr, float br, float bl) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(fillColor);
        if (strokeWidth > 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        d.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        return d;
    }

    /** Top-to-bottom gradient from startColor to endColor with rounded corners of radius px. */
    public static Drawable a(int startColor, int endColor, int radius) {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {startColor, endColor});
        d.setCornerRadius(radius);
        return d;
    }
}
