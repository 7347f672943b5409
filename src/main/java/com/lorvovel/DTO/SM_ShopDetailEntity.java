/*
 * Bundles a shop, its goods list and its collection data, storing each part as given. goodsCount
 * and collectCount are separate ints and are never recomputed from goodsList, so a list of three
 * goods can sit beside a goodsCount of 0.
 */
package com.lorvovel.DTO;

import java.util.List;

public class SM_ShopDetailEntity {

    private int collectCount;
    private int goodsCount;
    private List<SM_GoodsDTO> goodsList;
    private String hasCollect;
    private SM_ShopEntity shop;


    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * The caller's list reference is kept, not copied, so later changes to that list show through
     * getGoodsList.
     */
    public void setGoodsList(List<SM_GoodsDTO> goodsList) {
        this.goodsList = goodsList;
    }

    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }

    public void setShop(SM_ShopEntity shop) {
        this.shop = shop;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public List<SM_GoodsDTO> getGoodsList() {
        return goodsList;
    }

    public String getHasCollect() {
        return hasCollect;
    }

    public SM_ShopEntity getShop() {
        return shop;
    }
}
