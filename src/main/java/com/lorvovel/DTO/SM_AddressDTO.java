/*
 * A Serializable shipping-address bean: recipient, phone, province, city and area codes with their
 * display names, detail, postal code and a default flag. fastjson builds its JSON from the
 * getters. The select flag is for client-side selection and is kept out of serialized output.
 */
package com.lorvovel.DTO;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 收货地址; JSON.toJSONString 的结果即 addr/save.open 的请求体
 */
public class SM_AddressDTO implements Serializable {

    /**
     * int here while memberId is a long; keep these types when mapping server values.
     */
    private int id;
    private String userId;
    private long memberId;
    /**
     * 收货人
     */
    private String name;
    private String tel;
    /**
     * 省/市/区 编码 (2/4/6 位)
     */
    private String prov;
    /**
     * City and area codes go with prov; per the comment above they are 4 and 6 digits.
     */
    private String city;
    private String area;
    /**
     * Display names for the prov, city and area codes; nothing here keeps a code and its name in
     * step.
     */
    private String provName;
    private String cityName;
    private String areaName;
    /**
     * 详细地址
     */
    private String detail;
    private String postCode;
    /**
     * 是否默认地址
     */
    private boolean defaultFlag;
    /**
     * Client-side selection state; it defaults to false.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * fastjson also reads get-prefixed boolean getters, so this becomes the JSON key defaultFlag.
     */
    public boolean getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
     * Only serialization is turned off; deserialization and setSelect still work.
     */
    @JSONField(serialize = false)
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
