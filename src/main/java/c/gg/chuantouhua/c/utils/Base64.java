package c.gg.chuantouhua.c.utils;

/**
 * 标准 Base64 编码（不换行），与 com.milelio.shanpao.pay.Base64.decode 相配
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
