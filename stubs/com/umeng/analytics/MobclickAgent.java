// Stand-in for umeng analytics' com.umeng.analytics.MobclickAgent: the served analytics 8.0.0 jar needs
// umeng's common SDK (com.umeng.commonsdk.*), whose served jars either lack the members it calls (9.3.8)
// or fail the JVM's bytecode verifier (2.0.0), so it can't run here. Page starts, resumes and events
// are taken and dropped; nothing is kept or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
