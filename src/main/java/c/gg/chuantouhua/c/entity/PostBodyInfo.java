/*
 * Public-field container for a request body: command, operation, tid, timestamp, session and a
 * free-form params object.
 */
package c.gg.chuantouhua.c.entity;

/**
 * post body参数
 */

public class PostBodyInfo {

    public String cmd;

    public String op;

    public String tid;

    public String ts;

    public String session;

    public Object params;

    @Override
    public String toString() {
        // params is printed unquoted, through its own toString, while every string field is
        // quoted.
        return "PostBodyInfo{" +
                "cmd='" + cmd + '\'' +
                ", op='" + op + '\'' +
                ", tid='" + tid + '\'' +
                ", ts='" + ts + '\'' +
                ", session='" + session + '\'' +
                ", params=" + params +
                '}';
    }
}
