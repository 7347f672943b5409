/*
 * Holds one process-wide Volley RequestQueue; init must run first, otherwise getRequestQueue
 * throws IllegalStateException.
 */
package c.gg.chuantouhua.c.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局的 Volley 请求队列
 */
public class BDVolley {
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        // Uses the application context so the queue holds no Activity; calling init again replaces
        // the queue.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new IllegalStateException("BDVolley.init 未调用");
        }
        return requestQueue;
    }
}
