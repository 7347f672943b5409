package com.lorvovel.HttpModel;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 网络请求用的小工具：代理、缓存文件名、图片转字节。
 */
public class SP_Util {

    /** 系统设置的 http 代理主机，没有则返回 "" */
    public static String getProxy(Application application) {
        String host = System.getProperty("http.proxyHost");
        return host == null ? "" : host;
    }

    /** 图片缓存文件名：url 的 md5 */
    public static String getImgFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    /** 按文件头判断是否 JPEG（流需支持 mark，否则按 JPEG 处理） */
    public static boolean isJpeg(InputStream is) {
        if (is == null || !is.markSupported()) {
            return true;
        }
        try {
            is.mark(2);
            int b1 = is.read(), b2 = is.read();
            is.reset();
            return b1 == 0xFF && b2 == 0xD8;
        } catch (IOException e) {
            return true;
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean compress, boolean jpeg) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, compress ? 70 : 100, out);
        return out.toByteArray();
    }

    /** 按第一个分隔符分成两段 */
    public static String[] split2(String str, String separator) {
        int i = str.indexOf(separator);
        if (i < 0) {
            return new String[]{str, ""};
        }
        return new String[]{str.substring(0, i), str.substring(i + separator.length())};
    }

    /** url 最后一段作为文件名，没有则返回 null */
    public static String getHttpFileName(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() == 0 ? null : name;
    }
}
