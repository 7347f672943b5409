/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex; a null argument throws
 * NullPointerException.
 */
package com.milelio.shanpao.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /** 32 位小写十六进制 MD5 */
    public static String MD5For32(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff reads the byte as 0–255, and %02x keeps the leading zero, so
                // 0x0a prints as 0a and 16 bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
