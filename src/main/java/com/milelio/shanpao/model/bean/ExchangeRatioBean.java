/*
 * Maps one row of the ExchangeRatio table through the TABLE, COLUMN and ID annotations, with a
 * rate id, an int rate and an exchange string, and only stores values.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "ExchangeRatio")
public class ExchangeRatioBean implements Serializable {
    private static final long serialVersionUID = 1L;
    @COLUMN(name = "_id")
    @ID
    private int _id;
    /**
     * exchange carries no COLUMN annotation, unlike the rate fields.
     */
    private String exchange;
    /**
     * The rate is an int, so it cannot hold fractional values, unlike DonateRatioBean's double
     * rate.
     */
    @COLUMN(name = "exchange_rate")
    private int exchange_rate;
    @COLUMN(name = "exchange_rate_id")
    private int exchange_rate_id;
    public String getExchange() {
        return exchange;
    }
    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
    public int getExchange_rate_id() {
        return exchange_rate_id;
    }
    public void setExchange_rate_id(int exchange_rate_id) {
        this.exchange_rate_id = exchange_rate_id;
    }
    public int getExchange_rate() {
        return exchange_rate;
    }
    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }
    

}
