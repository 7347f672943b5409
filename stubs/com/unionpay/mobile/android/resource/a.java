// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.resource.a (not served): c_2 only uses
// its class loader to find assets/data.bin.
package com.unionpay.mobile.android.resource;

public final class a {
}
