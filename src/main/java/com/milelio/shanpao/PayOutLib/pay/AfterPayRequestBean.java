package com.milelio.shanpao.PayOutLib.pay;

import java.io.Serializable;

/**
 * 支付后向服务器验证付款的请求
 */
public class AfterPayRequestBean implements Serializable {
    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private String out_trade_no;
    private int pay_type;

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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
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

    public void setOut_tarde_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
