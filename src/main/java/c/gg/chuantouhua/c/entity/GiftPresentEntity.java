/*
 * Read-only gift record with an id, name and image reference, and whole-number price and charm
 * amounts.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 礼物(gift/giftlist): price 为所需积分, charm 为对方增加的魅力值
 */
public class GiftPresentEntity extends BaseEntity {

    private long gift_id;
    private String name;
    private String image;
    private int price;
    private int charm;

    public long getGift_id() { return gift_id; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public int getPrice() { return price; }
    public int getCharm() { return charm; }
}
