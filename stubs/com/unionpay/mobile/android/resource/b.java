// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.resource.b (not served): the tables c_2
// composes drawables from. Ids 1000+n are the images packed in assets/data.bin (n = 0..2 here).
package com.unionpay.mobile.android.resource;

public final class b {
    /** 2000+n: state list {normal, pressed, focused, disabled}. */
    public static final int[][] a_4 = {
            {1000, 1001, 1001, 1002},
            {3000, 3001, 3001, 3000},
    };

    /** 3000+n: rounded rectangle, fill e[n], stroke colour d[n], stroke width b[n], corner radii c[n]. */
    public static final int[] e = {0xFFFFFFFF, 0xFFE8E8E8, 0xFF0A8CD2};
    public static final int[] d = {0xFFCCCCCC, 0xFFCCCCCC, 0xFF0A8CD2};
    public static final int[] b = {2, 2, 0};
    public static final float[][] c = {
            {8f, 8f, 8f, 8f},
            {8f, 8f, 8f, 8f},
            {0f, 0f, 0f, 0f},
    };

    /** 4000+n: vertical gradient from f[n] to g[n] with corner radius h[n]. */
    public static final int[] f = {0xFF2FA8E1, 0xFFFFFFFF};
    public static final int[] g = {0xFF0A8CD2, 0xFFF0F0F0};
    public static final int[] h = {6, 0};
}
