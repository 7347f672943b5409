/*
 * Carries one goods listing as plain mutable state: each private field is written by its own
 * setter and read back by its getter, with no constructor logic, validation or derived values, so
 * whatever a caller sets is returned unchanged. Unset fields keep Java defaults, 0 for the int ids
 * and counts, 0.0 for the prices and rate, and null for the strings, so an id of 0 can't be told
 * apart from one never set. Several values that look numeric, such as the purchase limit and the
 * category ids, are kept as String and are not parsed here.
 */
package com.lorvovel.DTO;

public class SM_GoodsShelvesItemDTO {
    private String shownType;//发布方式
    private String createTime;
    private int sysCatId;
    private String sysCatPathName;
    private String detail;
    private int sellCount;
    private String statusName;//状态

    private int sellCountMonth;
    /**
     * Stored as a double with no range check, so nothing here stops a value below 0 or above 1 or
     * 100.
     */
    private double praiseRate;
    private int actDonate;
    private double maxPrice;
    private int brandId;
    private int id;
    private String coverImg;//封面图
    private int shopId;
    /**
     * The numeric status and the statusName string are independent fields; setting one never
     * updates the other, so they can disagree.
     */
    private int goodsStatus;//商品状态
    /**
     * A double, so decimal amounts are held as binary approximations: 0.1 + 0.2 evaluates to
     * 0.30000000000000004, which shows up if callers add this to item prices.
     */
    private double logisticsPrice;//运费
    private String goodsActivity;
    private String updateTime;
    /**
     * The whole list arrives and leaves as one String; this class never splits or parses it, so
     * any structure inside it is up to whoever writes and reads it.
     */
    private String priceList;//sku列表
    private String goodsCode;//商品编码
    /**
     * A String rather than an int, so an empty string or non-digit text is stored as given; a
     * caller needing a number must parse it.
     */
    private String buyLimitNum;//限购数量
    /**
     * Several ids may share this one String; no separator is defined or enforced here.
     */
    private String shopGoodsCatIds;//  商品分类
    private String goodsName;
    private int actDiscount;
    /**
     * minPrice and maxPrice are set independently, and nothing keeps minPrice at or below
     * maxPrice: a min of 20.0 with a max of 10.0 is accepted and returned as is.
     */
    private double minPrice;

    public void setShownType(String shownType) {
        this.shownType = shownType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSysCatPathName(String sysCatPathName) {
        this.sysCatPathName = sysCatPathName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSellCountMonth(int sellCountMonth) {
        this.sellCountMonth = sellCountMonth;
    }

    public void setPraiseRate(double praiseRate) {
        this.praiseRate = praiseRate;
    }

    public void setActDonate(int actDonate) {
        this.actDonate = actDonate;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setLogisticsPrice(double logisticsPrice) {
        this.logisticsPrice = logisticsPrice;
    }

    public void setSysCatId(int sysCatId) {
        this.sysCatId = sysCatId;
    }

    public void setGoodsActivity(String goodsActivity) {
        this.goodsActivity = goodsActivity;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setBuyLimitNum(String buyLimitNum) {
        this.buyLimitNum = buyLimitNum;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public void setShopGoodsCatIds(String shopGoodsCatIds) {
        this.shopGoodsCatIds = shopGoodsCatIds;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setActDiscount(int actDiscount) {
        this.actDiscount = actDiscount;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getShownType() {
        return shownType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSysCatPathName() {
        return sysCatPathName;
    }

    public String getDetail() {
        return detail;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getSellCountMonth() {
        return sellCountMonth;
    }

    public double getPraiseRate() {
        return praiseRate;
    }

    public int getActDonate() {
        return actDonate;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getShopId() {
        return shopId;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public double getLogisticsPrice() {
        return logisticsPrice;
    }

    public int getSysCatId() {
        return sysCatId;
    }

    public String getGoodsActivity() {
        return goodsActivity;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPriceList() {
        return priceList;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getBuyLimitNum() {
        return buyLimitNum;
    }

    public int getSellCount() {
        return sellCount;
    }

    public String getShopGoodsCatIds() {
        return shopGoodsCatIds;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getActDiscount() {
        return actDiscount;
    }

    public double getMinPrice() {
        return minPrice;
    }
}
