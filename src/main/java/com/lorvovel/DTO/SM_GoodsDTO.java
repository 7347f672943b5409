/*
 * Mutable holder for one goods item's summary: identity, shop, brand and category ids, name, cover
 * image, price range and price list, shipping price, sales and rating figures, status, timestamps
 * and activity numbers. It also nests an SM_GoodsActivity and an SM_GoodsDetail_InfoDTO, so one
 * object can carry both list-level fields and parsed detail data; SM_GoodsDetailDTO in turn holds
 * one of these as its goodsDTO. Fields are declared among the methods, which does not change
 * behaviour, and no accessor validates or converts its value.
 */
package com.lorvovel.DTO;

public class SM_GoodsDTO
{

    /**
     * Null until setGoodsActivity is called; the nested object is stored by reference, so later
     * changes made to it are visible through this holder.
     */
    private SM_GoodsActivity goodsActivity;

    /**
     * Written by setGoodsDetailInfo but read by getGoodsDetail_infoDTO; because the names differ,
     * JavaBeans-style property lookup treats them as two different properties, so tools that rely
     * on matching get/set names will not fill it.
     */
    private SM_GoodsDetail_InfoDTO goodsDetail_infoDTO;

    private int giftPoint;

    public int getGiftPoint()
    {
        return giftPoint;
    }

    public void setGiftPoint(int giftPoint)
    {
        this.giftPoint = giftPoint;
    }

    public void setGoodsDetailInfo(SM_GoodsDetail_InfoDTO detailDTO)
    {
        goodsDetail_infoDTO = detailDTO;
    }

    public SM_GoodsDetail_InfoDTO getGoodsDetail_infoDTO()
    {
        return goodsDetail_infoDTO;
    }

    public void setShownType(String shownType)
    {
        this.shownType = shownType;
    }

    private int shopId;

    private String createTime;

    private String sysCatPathName;

    private String detail;

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setSysCatPathName(String sysCatPathName)
    {
        this.sysCatPathName = sysCatPathName;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    /**
     * Set independently of goodsStatus; nothing here keeps the text in step with the int code.
     */
    private String statusName;

    public String getShownType()
    {
        return shownType;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public String getSysCatPathName()
    {
        return sysCatPathName;
    }

    public String getDetail()
    {
        return detail;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public int getSellCountMonth()
    {
        return sellCountMonth;
    }

    public double getPraiseRate()
    {
        return praiseRate;
    }

    public int getActDonate()
    {
        return actDonate;
    }

    public double getMaxPrice()
    {
        return maxPrice;
    }

    public int getBrandId()
    {
        return brandId;
    }

    public int getGoodsId()
    {
        return goodsId;
    }

    public String getCoverImg()
    {
        return coverImg;
    }

    public int getShopId()
    {
        return shopId;
    }

    public int getGoodsStatus()
    {
        return goodsStatus;
    }

    public double getLogisticsPrice()
    {
        return logisticsPrice;
    }

    public int getSysCatId()
    {
        return sysCatId;
    }

    public SM_GoodsActivity getGoodsActivity()
    {
        return goodsActivity;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public String getPriceList()
    {
        return priceList;
    }

    public String getGoodsCode()
    {
        return goodsCode;
    }

    public String getBuyLimitNum()
    {
        return buyLimitNum;
    }

    public int getSellCount()
    {
        return sellCount;
    }

    public String getShopGoodsCatIds()
    {
        return shopGoodsCatIds;
    }

    public String getGoodsName()
    {
        return goodsName;
    }

    public int getActDiscount()
    {
        return actDiscount;
    }

    public double getMinPrice()
    {
        return minPrice;
    }

    private String shownType;

    /**
     * Monthly and total sales counts are separate ints; neither is computed from the other.
     */
    private int sellCountMonth;

    /**
     * A double with no range check; the value is returned exactly as set.
     */
    private double praiseRate;

    /**
     * actDonate and actDiscount are plain ints, separate from the values held in goodsActivity; no
     * code here links them.
     */
    private int actDonate;

    /**
     * maxPrice and minPrice are independent doubles; nothing enforces that minPrice is at most
     * maxPrice.
     */
    private double maxPrice;

    private int brandId;

    private int goodsId;

    private String coverImg;

    private int goodsStatus;

    private int sysCatId;

    private String updateTime;

    /**
     * Kept as raw text; SM_GoodsDetail_InfoDTO has its own priceList and nothing here copies
     * between the two.
     */
    private String priceList;

    /**
     * A String rather than an int, so an unset limit reads as null, not 0.
     */
    private String buyLimitNum;

    private int sellCount;

    /**
     * Category ids held as a single string; no splitting is done here.
     */
    private String shopGoodsCatIds;

    private String goodsName;

    private int actDiscount;

    private String goodsCode;

    private double minPrice;

    /**
     * Independent of minPrice and maxPrice; no total is computed here.
     */
    private double logisticsPrice;

    public void setSellCountMonth(int sellCountMonth)
    {
        this.sellCountMonth = sellCountMonth;
    }

    public void setPraiseRate(double praiseRate)
    {
        this.praiseRate = praiseRate;
    }

    public void setActDonate(int actDonate)
    {
        this.actDonate = actDonate;
    }

    public void setMaxPrice(double maxPrice)
    {
        this.maxPrice = maxPrice;
    }

    public void setBrandId(int brandId)
    {
        this.brandId = brandId;
    }

    public void setGoodsId(int goodsId)
    {
        this.goodsId = goodsId;
    }

    public void setCoverImg(String coverImg)
    {
        this.coverImg = coverImg;
    }

    public void setShopId(int shopId)
    {
        this.shopId = shopId;
    }

    public void setGoodsStatus(int goodsStatus)
    {
        this.goodsStatus = goodsStatus;
    }

    public void setLogisticsPrice(double logisticsPrice)
    {
        this.logisticsPrice = logisticsPrice;
    }

    public void setSysCatId(int sysCatId)
    {
        this.sysCatId = sysCatId;
    }

    public void setGoodsActivity(SM_GoodsActivity goodsActivity)
    {
        this.goodsActivity = goodsActivity;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setPriceList(String priceList)
    {
        this.priceList = priceList;
    }

    public void setGoodsCode(String goodsCode)
    {
        this.goodsCode = goodsCode;
    }

    public void setBuyLimitNum(String buyLimitNum)
    {
        this.buyLimitNum = buyLimitNum;
    }

    public void setSellCount(int sellCount)
    {
        this.sellCount = sellCount;
    }

    public void setShopGoodsCatIds(String shopGoodsCatIds)
    {
        this.shopGoodsCatIds = shopGoodsCatIds;
    }

    public void setGoodsName(String goodsName)
    {
        this.goodsName = goodsName;
    }

    public void setActDiscount(int actDiscount)
    {
        this.actDiscount = actDiscount;
    }

    public void setMinPrice(double minPrice)
    {
        this.minPrice = minPrice;
    }

}
