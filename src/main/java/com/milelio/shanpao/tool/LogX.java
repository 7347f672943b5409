/*
 * Forwards error and debug logs to android.util.Log only while the static DEBUG flag is true;
 * String.valueOf turns a null message into the text null.
 */
package com.milelio.shanpao.tool;

import android.util.Log;

/**
 * 日志输出，DEBUG 为 false 时不输出
 */
public class LogX {

    public static boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
