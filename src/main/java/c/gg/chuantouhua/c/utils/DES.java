package c.gg.chuantouhua.c.utils;

/**
 * 接口数据加解密：即 com.milelio.shanpao.tool.DES（DES/CBC/PKCS5Padding，密钥与向量均为 "ChuanTou"，密文为不换行的 Base64）
 */
public class DES extends com.milelio.shanpao.tool.DES {
}
