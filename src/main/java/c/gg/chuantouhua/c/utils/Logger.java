/*
 * A thin wrapper over android.util.Log that picks the log method by priority; the two-argument
 * form logs at INFO.
 */
package c.gg.chuantouhua.c.utils;

import android.util.Log;

public class Logger {

    public static void show(String TAG, String msg) {
        show(TAG, msg, Log.INFO);
    }

    public static void show(String TAG, String msg, int level) {
        switch (level) {
            case Log.VERBOSE:
                Log.v(TAG, msg);
                break;

            case Log.DEBUG:
                Log.d(TAG, msg);
                break;

            case Log.INFO:
                Log.i(TAG, msg);
                break;

            case Log.WARN:
                Log.w(TAG, msg);
                break;

            case Log.ERROR:
                Log.e(TAG, msg);
                break;

            // Levels outside VERBOSE to ERROR, such as Log.ASSERT, fall back to Log.i.
            default:
                Log.i(TAG, msg);
                break;
        }
    }
}
