/*
 * Carries one goods line of an order as plain data. Every field is private, written only through
 * its setter and read back only through its getter, with no logic in between. Until a setter runs,
 * String fields read as null and int fields as 0.
 */
package com.lorvovel.DTO;

/**
 * Not Serializable, unlike the cart and shop types in this package. It declares no constructor, so
 * only the default no-argument one exists.
 */
public class SM_OrderGoodsDTO {

    private String actDiscount;
    private String actDonate;
    private String actDonateDescription;
    private String goodsAttr;
    private String goodsCode;
    private String goodsImg;
    private String goodsName;
    /**
     * goodsNum, goodsPrice and payAmount are ints stored independently of each other. Nothing here
     * derives payAmount or rejects zero or negative values, so goodsNum 2 with goodsPrice 150
     * leaves payAmount at whatever was last set.
     */
    private int goodsNum;
    private int goodsPrice;
    private int goodsPriceId;
    private int goodsSysCat;
    /**
     * id is a String here, while SM_ShopCartGoodsDTO keeps its id as an int, so copying an id
     * between the two needs a conversion.
     */
    private String id;
    private int memberCartId;
    private String memberId;
    private String orderNo;
    /**
     * payAmount is an int here but a String in SM_ShopCartGoodsDTO. Moving a value across needs
     * parsing, and Integer.parseInt throws NumberFormatException on text that isn't an integer.
     */
    private int payAmount;
    private String remarks;
    private int shopId;

    public void setActDiscount(String actDiscount) {
        this.actDiscount = actDiscount;
    }

    public void setActDonate(String actDonate) {
        this.actDonate = actDonate;
    }

    public void setActDonateDescription(String actDonateDescription) {
        this.actDonateDescription = actDonateDescription;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsPriceId(int goodsPriceId) {
        this.goodsPriceId = goodsPriceId;
    }

    public void setGoodsSysCat(int goodsSysCat) {
        this.goodsSysCat = goodsSysCat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberCartId(int memberCartId) {
        this.memberCartId = memberCartId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getActDiscount() {
        return actDiscount;
    }

    public String getActDonate() {
        return actDonate;
    }

    public String getActDonateDescription() {
        return actDonateDescription;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsPriceId() {
        return goodsPriceId;
    }

    public int getGoodsSysCat() {
        return goodsSysCat;
    }

    public String getId() {
        return id;
    }

    public int getMemberCartId() {
        return memberCartId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getShopId() {
        return shopId;
    }
}
