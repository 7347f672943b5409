/*
 * Holds the fields of a prepay request: the usual cmd/opt/user_id/user_token identity plus an
 * out_trade_no string. It only carries values and does no checking.
 */
package com.milelio.shanpao.model.request;

import java.io.Serializable;

/**
 * 微信预支付请求
 */
public class WeiXinPreIDRequest implements Serializable {
    private String cmd;
    private String opt;
    /**
     * A long here, unlike the int in UserInfo; an int account number widens to it without loss.
     */
    private long user_id;
    private String user_token;
    private String out_trade_no;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
