/*
 * Holds the values a prepay reply returns for starting a payment on the device. Every field is
 * stored as received and returned unchanged through its getter, with no computation or check in
 * this class.
 */
package com.milelio.shanpao.model.response;

import java.io.Serializable;

/**
 * 微信预支付的返回（调起微信支付所需参数）
 */
public class WeiXinPreIDResponse implements Serializable {
    /**
     * Numeric item id that travels alongside the payment parameters.
     */
    private int item_id;
    private long timestamp;
    private String noncestr;
    private String prepayid;
    private String partnerid;
    private String appid;
    /**
     * Passed on as received; nothing here computes or verifies the signature.
     */
    private String sign;
    /**
     * A field cannot be named package because that is a Java keyword, so by default a JSON key
     * named package does not map onto this field by name.
     */
    private String packageValue;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
