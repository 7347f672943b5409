/*
 * Immutable unpaid order line holding a time, a description, a quantity and a unit price.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 待付款条目
 */
public class NotpayItem {
    private String time;
    private String content;
    private int num;
    private double price;

    public NotpayItem(String time, String content, int num, double price) {
        this.time = time;
        this.content = content;
        this.num = num;
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Computed, not stored: price 12.5 with num 3 gives 37.5. As a double, the result can carry
     * binary rounding error.
     */
    public double getTotal_price() {
        return price * num;
    }
}
