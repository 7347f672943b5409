// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.utils.k (not served): its debug log.
package com.unionpay.mobile.android.utils;

import android.util.Log;

public final class k {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
