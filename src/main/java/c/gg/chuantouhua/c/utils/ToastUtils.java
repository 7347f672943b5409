/*
 * Static helpers that build an Android Toast and show it at once; the short variants fix the
 * duration, and the int overload resolves a string resource first.
 */
package c.gg.chuantouhua.c.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showSHORTToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSHORTToast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }
}
