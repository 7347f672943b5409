/*
 * Returns the installed package's versionName from PackageManager, falling back to the build-time
 * BuildConfig.VERSION_NAME when that name is null or the package lookup fails.
 */
package c.gg.chuantouhua.c.utils.exception;

import android.content.Context;
import android.content.pm.PackageManager;

import c.gg.chuantouhua.c.BuildConfig;

public class VersionUtils {

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? BuildConfig.VERSION_NAME : name;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }
}
