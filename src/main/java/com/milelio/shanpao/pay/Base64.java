/*
 * Wraps java.util.Base64: encode gives standard Base64 without line breaks, and decode uses the
 * MIME decoder, which skips line breaks and other non-alphabet characters. Malformed input makes
 * decode return null instead of throwing.
 */
package com.milelio.shanpao.pay;

/**
 * 标准 Base64（RFC 4648，不换行）；与 c.gg.chuantouhua.c.utils.Base64 编码的内容互通
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** 不是合法的 Base64 时返回 null */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return java.util.Base64.getMimeDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
