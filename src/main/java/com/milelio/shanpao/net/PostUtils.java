/*
 * Sends one form-encoded POST to the server URL and returns the reply body as text. sendRequstData
 * URL-encodes each body entry into key=value pairs joined by &, sets each title entry as a request
 * header, connects with a 10 s connect and 20 s read timeout, writes the form, and reads the reply
 * only on HTTP 200. A connect failure surfaces as ConnectTimeoutException and any other status as
 * IOException carrying the code, so callers can tell them apart; the connection is disconnected on
 * every path.
 */
package com.milelio.shanpao.net;

import com.milelio.shanpao.common.RequestConsts;

import org.apache.http.conn.ConnectTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求：把 body 各项（APIDATA、CACHEAPI）作为表单 POST 到服务器，title 各项作为请求头；返回应答原文
 */
public class PostUtils {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    /**
     * A JVM system property overrides the server address when set; otherwise the built-in constant
     * is used.
     */
    public static String getServerUrl() {
        return System.getProperty("chuantouhua.wallet.url", RequestConsts.SERVER_SP_SERVICES);
    }

    public static String sendRequstData(Map<String, String> titleMap, Map<String, String> bodyMap)
            throws Exception {
        StringBuilder form = new StringBuilder();
        if (bodyMap != null) {
            for (Map.Entry<String, String> e : bodyMap.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Null values become empty strings, so {a=1, b=null} gives a=1&b=; pair order
                // follows the map's iteration order.
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(getServerUrl()).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (titleMap != null) {
                for (Map.Entry<String, String> e : titleMap.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            // Only the connect step is rewrapped; failures while writing or reading propagate as
            // their own exception types.
            try {
                conn.connect();
            } catch (java.io.IOException e) {
                // 连不上服务器（超时、拒绝、找不到主机）都按连接失败上报
                throw new ConnectTimeoutException(e.toString());
            }
            OutputStream os = conn.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            // The output stream is closed before getResponseCode, so the whole form has been sent
            // before the status is read.
            os.close();
            int code = conn.getResponseCode();
            // Any status other than 200, including 201 or 204, is treated as failure and its body
            // is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
