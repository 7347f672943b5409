/*
 * Builds the two-field form sent with every API call. genPostString fills a HeaderInfo with device
 * and build details and a PostBodyInfo with the command, session and parameters. It stores the
 * header as JSON and the body as DES-encrypted JSON. getUUID supplies a per-install id that is
 * also mixed into each request id.
 */
package c.gg.chuantouhua.c.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import c.gg.chuantouhua.c.BuildConfig;
import c.gg.chuantouhua.c.entity.HeaderInfo;
import c.gg.chuantouhua.c.entity.PostBodyInfo;

/**
 * 组装接口请求的表单：header 为设备信息 JSON，body 为 DES 加密的请求 JSON
 */
public class PhoneUtil {

    public static Map<String, Object> genPostString(Context context, String cmd, String op, String session, Map<String, Object> params) {
        // A single timestamp in seconds is shared by the header and the body.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        HeaderInfo header = new HeaderInfo();
        header.platform = "android";
        header.pv = Build.VERSION.RELEASE;
        header.cv = BuildConfig.VERSION_NAME;
        header.ts = ts;
        header.brand = Build.BRAND;
        header.uuid = getUUID(context);
        header.channel = BuildConfig.FLAVOR;

        PostBodyInfo body = new PostBodyInfo();
        body.cmd = cmd;
        body.op = op;
        // The request id is the MD5 of the install id, nanoTime and a random 100–999, as 32
        // lowercase hex characters.
        body.tid = md5(header.uuid + System.nanoTime() + (int) (Math.random() * 900 + 100));
        body.ts = ts;
        // A null session or null params become "" and an empty map, so the JSON always has both
        // fields.
        body.session = session == null ? "" : session;
        body.params = params == null ? new HashMap<String, Object>() : params;

        Map<String, Object> post = new HashMap<>();
        post.put("header", new Gson().toJson(header));
        try {
            post.put("body", DES.encryptDES(new Gson().toJson(body)));
        } catch (Exception e) {
            // Encryption errors are rethrown unchecked, so the caller gets no form rather than an
            // unencrypted body.
            throw new RuntimeException(e);
        }
        return post;
    }

    /**
     * 本机唯一标识，第一次生成后保存
     */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before the first request uses it.
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // %02x prints each byte as two hex digits and shows negative bytes unsigned; for
                // example, -1 prints as "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the input itself is used.
            return s;
        }
    }
}
