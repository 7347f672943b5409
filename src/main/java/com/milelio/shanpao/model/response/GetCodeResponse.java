/*
 * Holds the single code string that a verification-code reply carries.
 */
package com.milelio.shanpao.model.response;

import java.io.Serializable;

/**
 * 获取验证码的返回
 */
public class GetCodeResponse implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
