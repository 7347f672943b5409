/*
 * Maps one row of the PublicDonateRatio table with the same three columns as DonateRatioBean. It
 * has no donate string, it does expose _id accessors, and it is not Serializable.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name = "PublicDonateRatio")
public class PublicDonateRatioBean {
    @COLUMN(name = "_id")
    @ID
    private int _id;
    /**
     * Kept as a double, the same as DonateRatioBean's rate column.
     */
    @COLUMN(name = "donation_rate")
    private double donation_rate;
    @COLUMN(name = "donation_rate_id")
    private int donation_rate_id;
    public int get_id() {
        return _id;
    }
    public void set_id(int _id) {
        this._id = _id;
    }
    public int getDonation_rate_id() {
        return donation_rate_id;
    }
    public void setDonation_rate_id(int donation_rate_id) {
        this.donation_rate_id = donation_rate_id;
    }
    public double getDonation_rate() {
        return donation_rate;
    }
    public void setDonation_rate(double donation_rate) {
        this.donation_rate = donation_rate;
    }
    

}
