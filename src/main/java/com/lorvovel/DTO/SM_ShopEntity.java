/*
 * Describes one shop as a serializable bean. It holds identity and login fields, scores, int
 * status and level values with String Fmt forms, timestamps with formatted twins, a carriage
 * price, an inner banner record and a list of cart entries. Each accessor only stores or returns
 * its field and nothing derives one field from another, so a raw value and its Fmt partner must be
 * set separately. Serializing an instance also writes the nested ShopInfoEntity and every element
 * of memCartList.
 */
package com.lorvovel.DTO;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any field change alters the computed value and breaks
 * reading previously serialized shops.
 */
public class SM_ShopEntity implements Serializable {

    private String goodsComment;
    private String serviceTel;
    /**
     * memCartList holds SM_ShopCartGoodsDTO elements, which are Serializable. The list object
     * itself must also be serializable (ArrayList is), or writing this shop throws
     * NotSerializableException.
     */
    private List<SM_ShopCartGoodsDTO> memCartList;
    private String createTime;
    private double serviceScore;
    /**
     * Each Fmt string is independent of its raw partner: after setCreateTime alone,
     * getCreateTimeFmt still returns null. The same applies to updateTime, lastLoginTime,
     * shopLevel and shopStatus.
     */
    private String createTimeFmt;
    private String updateTime;
    private String areaCode;
    private double descriptionScore;
    private double logisticsScore;
    private String shopLevelFmt;
    private String shopLoginName;
    private String shopStatusFmt;
    /**
     * id and shopInfo's shopId are separate fields, and nothing here keeps them equal.
     */
    private int id;
    private String updateTimeFmt;
    private int shopStatus;
    private String shopPwd;
    private String lastLoginTimeFmt;
    private String areaTxt;
    private String shopName;
    private ShopInfoEntity shopInfo;
    private double carriagePrice;
    private int shopLevel;
    private String lastLoginTime;
    private String shopLogo;


    /**
     * This is a non-static inner class, so every instance holds a hidden reference to an
     * SM_ShopEntity and must be created as outerShop.new ShopInfoEntity(). Serializing it also
     * serializes that outer shop. Tools that build objects through a no-argument constructor
     * cannot create it alone, because its constructor takes the outer instance.
     */
    public class ShopInfoEntity implements Serializable {

        /**
         * banners is a single String, stored and returned exactly as given.
         */
        private String banners;
        private int shopId;

        public String getBanners() {
            return banners;
        }

        public void setBanners(String banners) {
            this.banners = banners;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getGoodsComment() {
        return goodsComment;
    }

    public void setGoodsComment(String goodsComment) {
        this.goodsComment = goodsComment;
    }

    public List<SM_ShopCartGoodsDTO> getMemCartList() {
        return memCartList;
    }

    public void setMemCartList(List<SM_ShopCartGoodsDTO> memCartList) {
        this.memCartList = memCartList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * serviceScore, descriptionScore and logisticsScore accept any double with no range check, and
     * read as 0.0 until set.
     */
    public void setServiceScore(double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setCreateTimeFmt(String createTimeFmt) {
        this.createTimeFmt = createTimeFmt;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDescriptionScore(double descriptionScore) {
        this.descriptionScore = descriptionScore;
    }

    public void setLogisticsScore(double logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public void setShopLevelFmt(String shopLevelFmt) {
        this.shopLevelFmt = shopLevelFmt;
    }

    public void setShopLoginName(String shopLoginName) {
        this.shopLoginName = shopLoginName;
    }

    public void setShopStatusFmt(String shopStatusFmt) {
        this.shopStatusFmt = shopStatusFmt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTimeFmt(String updateTimeFmt) {
        this.updateTimeFmt = updateTimeFmt;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public void setShopPwd(String shopPwd) {
        this.shopPwd = shopPwd;
    }

    public void setLastLoginTimeFmt(String lastLoginTimeFmt) {
        this.lastLoginTimeFmt = lastLoginTimeFmt;
    }

    public void setAreaTxt(String areaTxt) {
        this.areaTxt = areaTxt;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopInfo(ShopInfoEntity shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * carriagePrice is stored as given, and no method in this class adds it to any goods or cart
     * total.
     */
    public void setCarriagePrice(double carriagePrice) {
        this.carriagePrice = carriagePrice;
    }

    public void setShopLevel(int shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getServiceScore() {
        return serviceScore;
    }

    public String getCreateTimeFmt() {
        return createTimeFmt;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public double getDescriptionScore() {
        return descriptionScore;
    }

    public double getLogisticsScore() {
        return logisticsScore;
    }

    public String getShopLevelFmt() {
        return shopLevelFmt;
    }

    public String getShopLoginName() {
        return shopLoginName;
    }

    public String getShopStatusFmt() {
        return shopStatusFmt;
    }

    public int getId() {
        return id;
    }

    public String getUpdateTimeFmt() {
        return updateTimeFmt;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public String getShopPwd() {
        return shopPwd;
    }

    public String getLastLoginTimeFmt() {
        return lastLoginTimeFmt;
    }

    public String getAreaTxt() {
        return areaTxt;
    }

    public String getShopName() {
        return shopName;
    }

    public ShopInfoEntity getShopInfo() {
        return shopInfo;
    }

    public double getCarriagePrice() {
        return carriagePrice;
    }

    public int getShopLevel() {
        return shopLevel;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getShopLogo() {
        return shopLogo;
    }
}
