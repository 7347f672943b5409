/*
 * Read-only outer envelope of an API reply: a result code, a message, a session and the data
 * payload as a raw string for the caller to check and decode.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 接口返回的外层数据：result 1000 为成功，data 为 DES 加密的 JSON
 */
public class BaseResponse extends BaseEntity {
    private int result;
    private String msg;
    private String session;
    private String data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getSession() {
        return session;
    }

    public String getData() {
        return data;
    }
}
