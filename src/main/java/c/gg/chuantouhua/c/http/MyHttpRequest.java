/*
 * Volley request that posts its parameters as a UTF-8 form and hands back the response body as
 * plain text. The constructor turns off caching and retries. getParams converts the caller's
 * object map into strings. parseNetworkResponse decodes the bytes before Volley delivers them to
 * the listener.
 */
package c.gg.chuantouhua.c.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import c.gg.chuantouhua.c.volley.BDListener;

/**
 * 以表单（UTF-8）提交参数，返回原始文本
 */
public class MyHttpRequest extends Request<String> {
    private final Map<String, Object> params;
    private final BDListener<String> listener;

    public MyHttpRequest(int method, String url, Map<String, Object> params, BDListener<String> listener) {
        // The listener is also passed as the error listener, so BDListener receives both results
        // and failures.
        super(method, url, listener);
        this.params = params;
        this.listener = listener;
        setShouldCache(false);
        // A 15-second timeout with zero retries, so a failed post is never sent a second time.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null values are dropped and the rest are stringified, so {"page": 2, "q": null}
                // becomes {"page": "2"}.
                if (e.getValue() != null) {
                    map.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return map;
    }

    @Override
    protected String getParamsEncoding() {
        return "UTF-8";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is unavailable, the body is decoded with the platform default charset.
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
