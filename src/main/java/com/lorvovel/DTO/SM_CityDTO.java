package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 省市区: code 2 位为省, 4 位为市, 6 位为区
 */
public class SM_CityDTO implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
