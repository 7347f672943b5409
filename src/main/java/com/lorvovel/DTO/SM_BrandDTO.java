/*
 * A plain brand bean with id, name, logo, banner and a selection flag, made only of getters and
 * setters.
 */
package com.lorvovel.DTO;

/**
 * 品牌（home_brands 与 goods/goods_brand.open）；isSelected 只在客户端筛选时使用。
 */
public class SM_BrandDTO {
    private long id;
    private String brandName;
    private String brandLogo;
    private String brandBanner;
    /**
     * Starts false on construction and changes only through setIsSelected.
     */
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandBanner() {
        return brandBanner;
    }

    public void setBrandBanner(String brandBanner) {
        this.brandBanner = brandBanner;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The name setIsSelected does not pair with isSelected() by the usual accessor naming, so
     * tools that match accessors by name may not link the two.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
