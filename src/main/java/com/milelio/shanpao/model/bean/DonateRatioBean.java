/*
 * Maps one row of the DonateRatio table through the TABLE, COLUMN and ID annotations, with a rate
 * id, a double rate and a donate string, and only stores values.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "DonateRatio")
public class DonateRatioBean implements Serializable {
    private static final long serialVersionUID = 1L;
    @COLUMN(name = "_id")
    @ID
    private int _id;
    /**
     * Unlike the other fields, donate carries no COLUMN annotation.
     */
    private String donate;
    /**
     * The rate is a double here, whereas ExchangeRatioBean keeps its rate as an int.
     */
    @COLUMN(name = "donation_rate")
    private double donation_rate;
    @COLUMN(name = "donation_rate_id")
    private int donation_rate_id;
    public String getDonate() {
        return donate;
    }
    public void setDonate(String donate) {
        this.donate = donate;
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
