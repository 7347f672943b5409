/*
 * Saves and reads the login session string in a private SharedPreferences file named session,
 * under the key session.
 */
package c.gg.chuantouhua.c.constants;

import android.content.Context;

import c.gg.chuantouhua.c.BaseApplication;

/**
 * 登录后服务器返回的 session，每个请求都带上
 */
public class SessionKeeper {

    public static void setSession(String session) {
        BaseApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE)
                .edit().putString("session", session).commit();
    }

    public static String getSession() {
        // Returns an empty string, not null, when no session has been saved.
        return BaseApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE)
                .getString("session", "");
    }
}
