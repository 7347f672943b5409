/*
 * Encrypts and decrypts request text with DES in CBC mode, producing and accepting Base64 text;
 * the one-argument forms use the built-in key. Both directions build their Cipher through
 * cipher(), which keeps key handling identical on each side.
 */
package com.milelio.shanpao.tool;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密：DES/CBC/PKCS5Padding，密钥与向量相同，密文为不换行的标准 Base64；
 * 与 c.gg.chuantouhua.c.utils.DES 使用同一密钥，互相可解
 */
public class DES {

    private static final String KEY = "ChuanTou";

    public static String encryptDES(String text) throws Exception {
        return encryptDES(text, KEY);
    }

    public static String encryptDES(String text, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decryptDES(String data) throws Exception {
        return decryptDES(data, KEY);
    }

    public static String decryptDES(String data, String key) throws Exception {
        // The MIME decoder ignores line breaks, so wrapped Base64 still decrypts; a wrong key or
        // altered text can make doFinal throw.
        byte[] in = Base64.getMimeDecoder().decode(data.trim());
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The key's UTF-8 bytes are cut or zero-padded to exactly 8, the DES key size: an 11-byte
        // key keeps its first 8 bytes, a 3-byte key gets 5 zero bytes, and a null or empty key
        // falls back to the default.
        byte[] k = Arrays.copyOf((key == null || key.isEmpty() ? KEY : key).getBytes(StandardCharsets.UTF_8), 8);
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        return c;
    }
}
