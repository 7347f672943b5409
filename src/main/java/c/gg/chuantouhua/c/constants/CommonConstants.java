package c.gg.chuantouhua.c.constants;

public class CommonConstants {
    /** 融云 token 缓存 */
    public static String RY_TOKEN;
}
