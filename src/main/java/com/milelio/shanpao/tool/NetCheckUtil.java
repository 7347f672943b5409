/*
 * Checks whether the device has a usable network and sorts the connection state into numeric
 * codes, and can switch mobile data through reflection. isNetLive() polls the active network up to
 * three times. distributeNet() shares the "netCloseHand" key in the main preference file of
 * SharedPreferencesUtils with itself: a code-8 result stores the marker, and the next connected
 * result clears it and reports 9 instead of 11, so a recovery is reported once.
 */
package com.milelio.shanpao.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import c.gg.chuantouhua.c.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:
 * 关于网络使用到的工具类
 */
public class NetCheckUtil {
    /**
     * Reads the private "mService" field of the ConnectivityManager and invokes its
     * "setMobileDataEnabled(boolean)" through reflection. getDeclaredField and getDeclaredMethod
     * only see members declared on the exact runtime class, not inherited ones. If the field or
     * method is absent or access is refused, the exception is printed and swallowed, so the caller
     * gets no signal that nothing changed.
     */
    public static void toggleMobileData(Context context, boolean enabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> conmanClass = null;
        try {
            // Resolves the runtime class of the manager instance rather than ConnectivityManager
            // itself, so the lookup uses whatever concrete class the platform returned.
            conmanClass = Class.forName(connectivityManager.getClass().getName());
            Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Class<?> iConnectivityManagerClass =  Class.forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断是否联网
     */
    public static boolean isNetLive() {

        // Never set to true; every success path returns directly, so reaching the end means false.
        boolean netState = false;

        // Up to three reads of the active network, 10 ms apart, which rides out a brief moment
        // where the active network is not yet reported. An interrupt during a sleep ends the
        // polling and yields false.
        try {
            ConnectivityManager cntManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mGprs = cntManager.getActiveNetworkInfo();
            if (isNetLive(mGprs)) {
                return true;
            } else {
                Thread.sleep(10);
                mGprs = cntManager.getActiveNetworkInfo();
                if (isNetLive(mGprs)) {
                    return true;
                } else {
                    Thread.sleep(10);
                    mGprs = cntManager.getActiveNetworkInfo();
                    if (isNetLive(mGprs)) {
                        return true;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return netState;
    }

    /**
     * A network counts as live only when one is active and reports itself available; a null active
     * network means no connection.
     */
    private static boolean isNetLive(NetworkInfo gprs) {

        return gprs != null && gprs.isAvailable();
    }

    /**
     * Codes: 8 when neither a Wi-Fi nor a mobile NetworkInfo exists; 9 when either is CONNECTED
     * and the stored marker equals "8", which is then removed; 11 when connected without that
     * marker; 10 when info exists but neither is CONNECTED. For example, a call returning 8, then
     * one on Wi-Fi returns 9, then another on Wi-Fi returns 11.
     */
    public static int distributeNet() {
        int result = 0;
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A missing NetworkInfo becomes a null state, so the first branch is taken only when both
        // types are absent, not merely disconnected.
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        if (wifi == null && mobile == null) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("netCloseHand", 8);
            SharedPreferencesUtils.saveSharedPreferences(BaseApplication.getInstance(), maps);
            result = 8;
        } else if (NetworkInfo.State.CONNECTED == wifi || NetworkInfo.State.CONNECTED == mobile) {
            String netCloseHand = SharedPreferencesUtils.getSharedPreferences(
                    BaseApplication.getInstance(), "netCloseHand");
            // The marker is compared as the string "8", since the preference is read back with
            // getString.
            if (netCloseHand.equals(String.valueOf(8))) {
                SharedPreferencesUtils.removeSharedPreferences(BaseApplication.getInstance(),
                        "netCloseHand");
                result = 9;
            } else {
                result = 11;
            }
        } else {
            result = 10;
        }
        return result;
    }
}
