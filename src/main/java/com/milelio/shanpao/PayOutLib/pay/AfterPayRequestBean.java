package com.milelio.shanpao.PayOutLib.pay;

import com.milelio.shanpao.model.request.WeiXinPreIDRequest;

/**
 * 支付后向服务器验证付款的请求：字段同微信预支付请求（cmd/opt/user_id/user_token/out_trade_no），另有支付方式
 */
public class AfterPayRequestBean extends WeiXinPreIDRequest {
    private int pay_type;

    public void setOut_tarde_no(String out_trade_no) {
        setOut_trade_no(out_trade_no);
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
