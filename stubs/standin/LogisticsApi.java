/*
 * Stand-in for the juhe express query (http://v.juhe.cn/exp/index?key=&com=&no=) that SM_CheckWuliuActivity
 * calls: answers the trace the shop stand-in (ShopApi) holds for the order shipped under that number.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LogisticsApi implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        Map<String, String> p = ShopApi.form(q == null ? "" : q);
        String com = p.get("com"), no = p.get("no");
        JSONObject r;
        if (!ex.getRequestURI().getPath().equals("/exp/index")) {
            r = ShopApi.o("resultcode", "404", "reason", "接口不存在", "result", null, "error_code", 10005);
        } else if (!ShopApi.notEmpty(p.get("key"))) {
            r = ShopApi.o("resultcode", "101", "reason", "错误的请求KEY", "result", null, "error_code", 10001);
        } else if (!ShopApi.notEmpty(com) || !ShopApi.notEmpty(no)) {
            r = ShopApi.o("resultcode", "202", "reason", "请填写快递公司和运单号", "result", null, "error_code", 204302);
        } else {
            try {
                JSONObject t = ShopApi.trace(com, no);
                t.put("com", com);
                t.put("no", no);
                r = ShopApi.o("resultcode", "200", "reason", "查询物流信息成功", "result", t, "error_code", 0);
            } catch (ShopApi.Fail f) {
                String[] e = f.getMessage().split(":", 2);
                r = ShopApi.o("resultcode", "202", "reason", e[1], "result", null, "error_code", Integer.parseInt(e[0]));
            }
        }
        byte[] out = r.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
