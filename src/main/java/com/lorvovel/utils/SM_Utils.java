/*
 * Reports device and app details as strings: the brand joined to the model, the Android release,
 * and the app's version name read from the package manager through the shared BaseApplication
 * instance.
 */
package com.lorvovel.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import c.gg.chuantouhua.c.BaseApplication;

public class SM_Utils {

    /**
     * For example, brand "Pixel" and model "7" give "Pixel-7".
     */
    public static String getMobileModel(){
       String model = Build.MODEL;
       String brand = Build.BRAND;
       model = brand+"-"+model;
       return model;
    }

    public static String getSystemVersion(){
         String version = Build.VERSION.RELEASE;//android 系统版本号
         return version;

    }


    /**
     * Looks up this app's own package with flags 0 through the application context that
     * BaseApplication.getInstance() supplies, so that instance must exist before this is called.
     */
    public static String getAppVersion(){
        PackageManager packageManager = BaseApplication.getInstance().getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(BaseApplication.getInstance().getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        return versionName;
    }
}
