/*
 * Reply holding only a message string, read through getMsg.
 */
package c.gg.chuantouhua.c.entity;

public class CheckoutResponse extends BaseEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
