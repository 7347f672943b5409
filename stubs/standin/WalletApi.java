/*
 * Stand-in for the toolkit's wallet server (com.milelio.shanpao net/, RequestConsts.SERVER_SP_SERVICES).
 * Request, as net.PostUtils.sendRequstData(titleMap, bodyMap) sends it: HTTP POST to
 * System.getProperty("chuantouhua.wallet.url", RequestConsts.SERVER_SP_SERVICES), Content-Type
 * application/x-www-form-urlencoded; charset=UTF-8, one form field per bodyMap entry (APIDATA, CACHEAPI) and the
 * titleMap entries (PC_TYPE, SYS_TYPE, SYS_VERSION, APP_VERSION) as HTTP headers. (Also read: form fields
 * `body` and `title`, each the JSON text of the map.) APIDATA = tool.DES.encryptDES(JSON of the request bean
 * {cmd, opt, user_id, user_token, ...}), the cipher of c.gg.chuantouhua.c.utils.DES; the 4-argument
 * creataBodyMap form {APIDATA:"{cmd,opt,user_id,user_token}", params:{...}} is read too.
 * Reply: HTTP 200, plain JSON {"result":"10000","data":{...}}; errors {"result":"<code>","msg":"..."}:
 * 201009 no user, 20001 not paid, 20002 no trade number, 20003 already paid, 10001 unreadable request, 10404 unknown cmd/opt.
 * Calls: wallet/serversPayEfficacy {user_id, user_token, out_tarde_no, pay_type} -> {main_id, cate_id}, only once the
 * trade (or the shop order it names) is paid: a test's own markPaid(tradeNo) or ShopApi.markPaid(orderNo);
 * wallet/wxMakePrePay {user_id, out_trade_no} -> {item_id, timestamp, noncestr, prepayid, partnerid, appid, sign, package}.
 */
package standin;

import c.gg.chuantouhua.c.utils.DES;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

public class WalletApi implements HttpHandler {

    private static final Map<String, Integer> paid = new LinkedHashMap<>();
    private static final Map<String, String> prepays = new HashMap<>();
    private static int seq = 1;

    /** A payment arrived for this trade number (also marks the shop order it names paid). */
    public static void markPaid(String tradeNo) {
        synchronized (WalletApi.class) {
            paid.putIfAbsent(tradeNo, seq++);
        }
        ShopApi.markPaid(tradeNo);
    }

    public static synchronized boolean isPaid(String tradeNo) {
        return paid.containsKey(tradeNo);
    }

    public static synchronized void reset() {
        paid.clear();
        prepays.clear();
        seq = 1;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JSONObject r;
        try {
            Map<String, String> f = ShopApi.form(new String(ShopApi.readAll(ex), StandardCharsets.UTF_8));
            if (f.containsKey("body")) f = JSON.parseObject(f.get("body"), Map.class);
            JSONObject in = JSON.parseObject(DES.decryptDES(f.get("APIDATA")));
            if (in.get("APIDATA") instanceof String) {
                JSONObject head = JSON.parseObject(in.getString("APIDATA"));
                if (in.get("params") instanceof Map) head.putAll(in.getJSONObject("params"));
                in = head;
            }
            r = call(in.getString("cmd") + "/" + in.getString("opt"), in);
        } catch (Exception e) {
            r = err("10001", "请求格式错误");
        }
        byte[] out = r.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject call(String op, JSONObject in) throws Exception {
        if (in.getIntValue("user_id") <= 0) return err("201009", "请重新登录");
        switch (op) {
            case "wallet/serversPayEfficacy": {
                String t = in.containsKey("out_tarde_no") ? in.getString("out_tarde_no") : in.getString("out_trade_no");
                if (!ShopApi.notEmpty(t)) return err("20002", "交易号不能为空");
                boolean order = ShopApi.isPaid(t);
                synchronized (WalletApi.class) {
                    if (!paid.containsKey(t) && order) paid.put(t, seq++);
                    if (!paid.containsKey(t)) return err("20001", "尚未收到付款");
                    return ShopApi.o("result", "10000", "msg", "支付成功", "data", ShopApi.o("main_id", paid.get(t), "cate_id", in.getIntValue("pay_type")));
                }
            }
            case "wallet/wxMakePrePay": {
                String t = in.getString("out_trade_no");
                if (!ShopApi.notEmpty(t)) return err("20002", "交易号不能为空");
                if (isPaid(t) || ShopApi.isPaid(t)) return err("20003", "该订单已支付");
                JSONObject d;
                synchronized (WalletApi.class) {
                    String pre = "wx" + Long.toHexString(System.nanoTime()) + seq;
                    prepays.put(pre, t);
                    d = ShopApi.o("appid", "wxstandin0000000", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                            "package", "Sign=WXPay", "partnerid", "1900000109", "prepayid", pre, "timestamp", System.currentTimeMillis() / 1000);
                    d.put("sign", sign(d));
                    d.put("item_id", seq++);
                }
                return ShopApi.o("result", "10000", "msg", "", "data", d);
            }
            default:
                return err("10404", "接口不存在");
        }
    }

    /** WeChat pay signature: MD5 of the sorted key=value pairs and the merchant key, upper case. */
    private static String sign(Map<String, Object> d) throws Exception {
        StringBuilder b = new StringBuilder();
        new TreeMap<>(d).forEach((k, v) -> b.append(k).append('=').append(v).append('&'));
        b.append("key=standinmerchantkey");
        byte[] h = MessageDigest.getInstance("MD5").digest(b.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, h));
    }

    private static JSONObject err(String code, String msg) {
        return ShopApi.o("result", code, "msg", msg);
    }
}
