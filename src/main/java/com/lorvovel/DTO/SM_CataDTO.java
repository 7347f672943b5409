package com.lorvovel.DTO;

/**
 * 商品分类（goods/default_goods_cat.open）；isSelected 只在客户端筛选时使用。
 */
public class SM_CataDTO {
    private long id;
    private String catName;
    private String catImg;
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatImg() {
        return catImg;
    }

    public void setCatImg(String catImg) {
        this.catImg = catImg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
