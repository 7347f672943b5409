// Stand-in for umeng analytics' com.umeng.analytics.MobclickAgent: the served analytics 8.0.0 jar needs
// umeng's common SDK (com.umeng.commonsdk.*), whose served jars either lack the members it calls (9.3.8)
// or fail the JVM's bytecode verifier (2.0.0), so it can't run here. Page starts,
// resumes and events are kept in memory here; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> RECORDED = new ArrayList<>();

    public static synchronized void onPageStart(String page) {
        RECORDED.add("page:" + page);
    }

    public static synchronized void onResume(Context context) {
        RECORDED.add("resume:" + context.getClass().getSimpleName());
    }

    public static synchronized void onEvent(Context context, String eventId) {
        RECORDED.add("event:" + eventId);
    }

    public static synchronized List<String> recorded() {
        return new ArrayList<>(RECORDED);
    }
}
