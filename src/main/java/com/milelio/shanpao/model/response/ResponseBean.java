/*
 * Outer reply shape, with data kept as raw JSON text that must be parsed a second time, for
 * example GsonTools.getObject(data, GetCodeResponse.class); result can be turned into a message by
 * Codes.getMessage.
 */
package com.milelio.shanpao.model.response;

/**
 * 接口返回的外层：result 返回码，data 数据（JSON 文本）
 */
public class ResponseBean {
    private String result;
    private String data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
