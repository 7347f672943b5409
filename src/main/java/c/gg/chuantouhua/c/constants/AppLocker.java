/*
 * Stores the app-lock switch and password in a private SharedPreferences file and decides when the
 * lock screen is due. isNeedShowLock requires both the switch and the backgrounded flag. The flag
 * is held in static fields tied to the current BaseApplication instance, so a new process counts
 * as backgrounded.
 */
package c.gg.chuantouhua.c.constants;

import android.content.Context;
import android.content.SharedPreferences;

import c.gg.chuantouhua.c.BaseApplication;

/**
 * 程序锁：开关和密码存起来，应用进入后台（或冷启动）后再回来时要求输入密码
 */
public class AppLocker {
    /**
     * Starts true, so the first check in a fresh process asks for the password.
     */
    private static boolean isBackgrounded = true;
    private static Object owner;

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("AppLocker", Context.MODE_PRIVATE);
    }

    public static boolean isNeedShowLock() {
        return isUseLock() && isBackgrounded();
    }

    public static boolean isUseLock() {
        return sp().getBoolean("isUseLock", false);
    }

    public static void setIsUseLock(boolean use) {
        // commit writes synchronously, so the value is stored when the call returns.
        sp().edit().putBoolean("isUseLock", use).commit();
    }

    public static void setPassword(String password) {
        sp().edit().putString("password", password).commit();
    }

    public static String getPassword() {
        return sp().getString("password", null);
    }

    public static void clearPassword() {
        sp().edit().remove("password").commit();
    }

    private static boolean isBackgrounded() {
        // A different application instance means these statics were left from before, so the flag
        // is forced to true.
        if (owner != BaseApplication.getInstance()) { // 新进程：冷启动
            owner = BaseApplication.getInstance();
            isBackgrounded = true;
        }
        return isBackgrounded;
    }

    public static void setIsBackgrounded(boolean backgrounded) {
        owner = BaseApplication.getInstance();
        isBackgrounded = backgrounded;
    }
}
