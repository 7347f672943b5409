/*
 * Response holding a single message string returned by a test call.
 */
package c.gg.chuantouhua.c.entity;

public class UserTestResponse extends BaseEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
