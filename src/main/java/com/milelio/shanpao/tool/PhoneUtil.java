/*
 * Supplies device and app descriptors for request headers. getPhoneUUID prefers the system
 * ANDROID_ID and otherwise generates a random UUID once and keeps it in private shared
 * preferences, so later calls on the same install get the same value.
 */
package com.milelio.shanpao.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import c.gg.chuantouhua.c.BuildConfig;

import java.util.UUID;

/**
 * 设备信息：请求头 PC_TYPE / SYS_TYPE / SYS_VERSION / APP_VERSION 的取值
 */
public class PhoneUtil {

    /** 设备型号（品牌 + 型号） */
    public static String getPhoneBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /** 系统类型 */
    public static String getPlatformSystem() {
        return "android";
    }

    /** 系统版本号 */
    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    /** app 版本号 */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            // 取不到时用编译时的版本号
        }
        // Used when the package lookup throws or reports no version name.
        return BuildConfig.VERSION_NAME;
    }

    /** 设备唯一标识：ANDROID_ID，取不到时生成一个并保存 */
    public static String getPhoneUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("sharepreference_shanpao", Context.MODE_PRIVATE);
        id = sp.getString("device_uuid", null);
        // Only a call that finds no stored value writes one; apply() saves in the background,
        // while the new id is returned at once.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", id).apply();
        }
        return id;
    }
}
