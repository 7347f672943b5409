// Stand-in for umeng social's sign-in (com.umeng.socialize.UMShareAPI), not served: no WeChat app or
// sign-in service here, so an authorisation answers "cancelled" unless a test's own call gave it an account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

public class UMShareAPI {

    /** 授权结果 */
    public interface AuthListener {
        void onComplete(String uid, String name, int gender, String iconUrl);

        void onCancel();
    }

    private static String[] account;
    private static int gender;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** The account the next WeChat authorisation hands back (a test's own call); used once. */
    public static synchronized void giveAccount(String uid, String name, int gender, String iconUrl) {
        account = new String[]{uid, name, iconUrl};
        UMShareAPI.gender = gender;
    }

    public void authorizeWeixin(Activity activity, AuthListener listener) {
        String[] a;
        synchronized (UMShareAPI.class) {
            a = account;
            account = null;
        }
        if (a == null) {
            listener.onCancel();
        } else {
            listener.onComplete(a[0], a[1], gender, a[2]);
        }
    }
}
