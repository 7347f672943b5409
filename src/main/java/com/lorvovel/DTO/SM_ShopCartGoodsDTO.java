/*
 * Holds one shopping-cart goods entry as a serializable bean. The cart data fields sit beside a
 * second group of booleans and ints with their own accessors. Every accessor only reads or writes
 * its field; no method computes, checks or links one value to another. Instances are held in
 * SM_ShopEntity's memCartList, so this type must stay Serializable for a shop with a non-empty
 * list to serialize.
 */
package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and streams written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class SM_ShopCartGoodsDTO implements Serializable {

    /**
     * SM_ShopCartGoodsDTO 是购物车商品对象
     */


    private String actDiscount;
    private String actDiscountDescription;
    private String actDiscountFmt;
    /**
     * payAmount and giftPoint are Strings, unlike the numeric goodsPrice and totalPrice, so any
     * arithmetic on them needs parsing first. Null and empty text are stored as given.
     */
    private String payAmount;
    private String giftPoint;
    private String actDonate;
    private String actDonateDescription;
    private String createTime;
    private String goodsCode;
    private int goodsNum;
    private int goodsPriceId;
    private int id;
    private String goodsImg;
    private int shopId;
    private String shopName;
    /**
     * goodsPrice and totalPrice are doubles kept apart from goodsNum. Setting goodsPrice 2.5 and
     * goodsNum 3 leaves totalPrice at 0.0 until setTotalPrice is called, because nothing
     * multiplies them here. As doubles they carry binary rounding, so 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double goodsPrice;
    private String memberId;
    private String goodsAttr;
    private String goodsName;
    private double totalPrice;


    /**
     * No setter of the cart data above touches this group; the booleans start false and the ints
     * start at 0.
     */
    private boolean isEdit;
    private boolean isSelect;
    private int readySelectGoodsPriceId;
    private int readySelectGoodsAttribute;
    private int readySelectNum;



    public String getActDiscount() {
        return actDiscount;
    }

    public void setActDiscount(String actDiscount) {
        this.actDiscount = actDiscount;
    }

    public String getActDiscountDescription() {
        return actDiscountDescription;
    }

    public void setActDiscountDescription(String actDiscountDescription) {
        this.actDiscountDescription = actDiscountDescription;
    }

    public String getActDiscountFmt() {
        return actDiscountFmt;
    }

    public void setActDiscountFmt(String actDiscountFmt) {
        this.actDiscountFmt = actDiscountFmt;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(String giftPoint) {
        this.giftPoint = giftPoint;
    }

    public String getActDonate() {
        return actDonate;
    }

    public void setActDonate(String actDonate) {
        this.actDonate = actDonate;
    }

    public String getActDonateDescription() {
        return actDonateDescription;
    }

    public void setActDonateDescription(String actDonateDescription) {
        this.actDonateDescription = actDonateDescription;
    }

    public int getReadySelectGoodsPriceId() {
        return readySelectGoodsPriceId;
    }

    public void setReadySelectGoodsPriceId(int readySelectGoodsPriceId) {
        this.readySelectGoodsPriceId = readySelectGoodsPriceId;
    }

    public int getReadySelectGoodsAttribute() {
        return readySelectGoodsAttribute;
    }

    public void setReadySelectGoodsAttribute(int readySelectGoodsAttribute) {
        this.readySelectGoodsAttribute = readySelectGoodsAttribute;
    }

    public int getReadySelectNum() {
        return readySelectNum;
    }

    public void setReadySelectNum(int readySelectNum) {
        this.readySelectNum = readySelectNum;
    }

    /**
     * The getter isEdit() and the setter setIsEdit() produce different JavaBeans property names,
     * edit and isEdit. Tools that pair accessors by name therefore see two one-sided properties,
     * while field-based mappers see the field isEdit. The same holds for isSelect.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsPriceId(int goodsPriceId) {
        this.goodsPriceId = goodsPriceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Any double is accepted here, including negative, NaN or infinite values, because no range
     * check is made.
     */
    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsPriceId() {
        return goodsPriceId;
    }

    public int getId() {
        return id;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
