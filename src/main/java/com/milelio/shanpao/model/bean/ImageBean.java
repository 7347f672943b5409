/*
 * Pairs an image's numeric id with its source string, the same pairing UserInfo keeps for avatar
 * and background images.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

/**
 * 闪跑项目的图片
 */
public class ImageBean implements Serializable {
    private int img_id;
    private String img_src;

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }
}
