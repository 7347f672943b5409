package c.gg.chuantouhua.c.utils;

/**
 * 标准 Base64 编码（不换行）：即 com.milelio.shanpao.pay.Base64，两边编码的内容互通
 */
public class Base64 extends com.milelio.shanpao.pay.Base64 {
}
