/*
 * Stand-in for Qiniu cloud storage: the upload host the Qiniu Android SDK posts form uploads to
 * (multipart fields `token`, `key`, `file`, optional `x:` params, not kept; answered {"key","hash"} as Qiniu
 * does, 401 for a token user/getUploadToken of the community stand-in did not issue) and the CDN
 * that serves the stored files at /files/<key>. Files are kept in memory.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class QiniuApi implements HttpHandler {

    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final String ACCESS_KEY = "standin";
    /**
     * Qiniu signs with the account's fixed secret key, but this secret is random for each run, so
     * a token made before a restart fails the signature check.
     */
    private static final byte[] SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    public static byte[] file(String key) {
        return files.get(key);
    }

    public static void putIfAbsent(String key, byte[] data) {
        files.putIfAbsent(key, data);
    }

    /** An upload token in Qiniu's form: accessKey:sign:base64(policy), signed with the stand-in's secret. */
    static String makeToken() {
        String policy = b64(("{\"scope\":\"chuantouhua\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}")
                .getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(hmac(policy)) + ":" + policy;
    }

    static boolean validToken(String token) {
        if (token == null || CommunityApi.uploadTokenPrefix(token) == null) return false;
        String[] t = token.split(":");
        if (t.length != 3 || !t[1].equals(b64(hmac(t[2])))) return false;
        String policy = new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8);
        long deadline = Long.parseLong(policy.replaceAll(".*\"deadline\":(\\d+).*", "$1"));
        return deadline > System.currentTimeMillis() / 1000;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] b = files.get(URLDecoder.decode(path.substring(7), StandardCharsets.UTF_8));
            if (b == null) {
                reply(ex, 404, "{\"error\":\"no such file or directory\"}");
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type(path));
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, "{\"error\":\"only POST is allowed\"}");
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.contains("boundary=")) {
            reply(ex, 400, "{\"error\":\"multipart form expected (mkblk/bput/mkfile uploads are not supported)\"}");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        byte[] data = null;
        // multipart body read as ISO-8859-1 so that every byte maps to one char and back
        String body = new String(CommunityApi.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if ("file".equals(name)) {
                data = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (!validToken(fields.get("token"))) {
            reply(ex, 401, "{\"error\":\"bad token\"}");
            return;
        }
        if (data == null) {
            reply(ex, 400, "{\"error\":\"file is not specified in multipart\"}");
            return;
        }
        String hash = etag(data);
        String key = fields.containsKey("key") ? fields.get("key") : hash;
        byte[] old = files.get(key);
        if (old != null && !etag(old).equals(hash)) {
            reply(ex, 614, "{\"error\":\"file exists\"}");
            return;
        }
        files.put(key, data);
        reply(ex, 200, CommunityApi.GSON.toJson(CommunityApi.map("key", key, "hash", hash)));
    }

    static void reply(HttpExchange ex, int code, String json) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        CommunityApi.send(ex, code, "application/json", json);
    }

    /** Qiniu's etag of a file under 4 MB: urlsafe base64 of 0x16 followed by the SHA-1. */
    static String etag(byte[] data) {
        try {
            // Qiniu uses this one-SHA-1 form only for files up to 4 MB and a 0x96 prefix over
            // block hashes above that, while this stub applies the small-file form to files of any
            // size.
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] b = new byte[21];
            b[0] = 0x16;
            System.arraycopy(sha, 0, b, 1, 20);
            return b64(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".mp4") ? "video/mp4" : p.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
    }
}
