/*
 * Maps the active connection to a small code: 0 when nothing is connected, 4 for Wi-Fi, and 1, 2
 * or 3 from the mobile subtype for any other connection.
 */
package c.gg.chuantouhua.c.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型：0 无网络，1 2G，2 3G，3 4G，4 WIFI
 */
public class NetWorkUtils {

    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Checked before the subtype because Wi-Fi has no mobile subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 4;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            // Every subtype not listed above, including unknown ones, counts as 3G.
            default:
                return 2;
        }
    }
}
