/*
 * Maps one row of the Cache table, pairing an encrypted request string with the response text it
 * produced and the moment that response was stored. The class only holds values and applies no
 * rule to them, so lookups and any age check are done by code that reads these fields.
 */
package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

/**
 * 接口请求缓存：apidata 为请求（不含 token）的密文，result 为返回内容
 */
@TABLE(name = "Cache")
public class Cache implements Serializable {
    /**
     * Primary key column; an int field starts at 0 until a value is set.
     */
    @ID
    @COLUMN(name = "id")
    private int id;
    @COLUMN(name = "apidata")
    private String apidata;
    @COLUMN(name = "result")
    private String result;
    @COLUMN(name = "update_time")
    private long update_time; // 毫秒

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApidata() {
        return apidata;
    }

    public void setApidata(String apidata) {
        this.apidata = apidata;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
