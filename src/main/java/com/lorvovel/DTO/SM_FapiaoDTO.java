package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 发票抬头
 */
public class SM_FapiaoDTO implements Serializable {

    private int id;
    private String invoiceTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
}
