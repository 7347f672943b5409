/*
 * Failure record with a numeric code, a message and a Throwable cause, all set once in the
 * constructor.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 接口调用失败的信息
 */
public class ErrorResponse {
    private int code;
    private String msg;
    private Throwable cause;

    public ErrorResponse(int code, String msg, Throwable cause) {
        this.code = code;
        this.msg = msg;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        // Includes all three fields for logging; msg is quoted so an empty message stays visible.
        return "ErrorResponse{code=" + code + ", msg='" + msg + "', cause=" + cause + '}';
    }
}
