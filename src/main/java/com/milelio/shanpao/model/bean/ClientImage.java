/*
 * Carries one image record (an int id, a source string, a storage path and an int flag) with plain
 * accessors, and is Serializable so an instance can be passed as one value.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

public class ClientImage implements Serializable {

    private int id;
    private String img_src;
    private String sd_path;
    private int flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSd_path() {

        return sd_path;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSd_path(String sd_path) {
        this.sd_path = sd_path;
    }

    /**
     * Sets only sd_path; id and flag stay 0 and img_src stays null until their setters run.
     */
    public ClientImage(String sd_path) {
        super();
        this.sd_path = sd_path;
    }

    public ClientImage() {
    }



    @Override
    public String toString() {
        return "ClientImage [id=" + id + ", sd_path=" + sd_path + "]";
    }
}
