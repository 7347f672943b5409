/*
 * Combines Volley's success and error callbacks so one object can be passed as both listeners of a
 * request.
 */
package c.gg.chuantouhua.c.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求成功与失败的回调
 */
public interface BDListener<T> extends Response.Listener<T>, Response.ErrorListener {

    @Override
    void onResponse(T response);

    @Override
    void onErrorResponse(VolleyError error);
}
