/*
 * Two-step payment helper around the WeChat open SDK. getWeiChatPreId asks the app server for a
 * prepay order, and the reply arrives on the supplied BaseHandler. The caller must pass that
 * parsed reply to sendPayReq, which builds a PayReq from it and hands it to the IWXAPI created
 * once in the constructor.
 */
package com.milelio.shanpao.PayOutLib.pay;

import android.content.Context;

import c.gg.chuantouhua.c.constants.UserInfoKeeper;

import com.milelio.shanpao.model.request.WeiXinPreIDRequest;
import com.milelio.shanpao.model.response.WeiXinPreIDResponse;
import com.milelio.shanpao.net.Request;
import com.milelio.shanpao.net.RequestDataCreate;
import com.milelio.shanpao.tool.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信支付工具类
 */
public class WeiChatPay {
	
	private PayReq req = null;
	private IWXAPI msgApi = null;
	private Context context = null;
	
	public WeiChatPay(Context context) {
		this.context = context;
		// Created with a null app id; sendPayReq registers the server-supplied id before each
		// send.
		msgApi = WXAPIFactory.createWXAPI(context, null);
	}
	
	/**
	 * 发送微信预付请求
	 * @param out_trade_no 订单标识
	 */
	public void getWeiChatPreId(BaseHandler handler, String out_trade_no) {
		
		// Without a stored user nothing is sent, so the handler never gets a reply; the toast is
		// the only feedback.
		if (UserInfoKeeper.getUserinfo() == null) {
			ToastUtil.showShortToast(context, "获取用户信息异常");
			return;
		}
		
		// ********************************************************************************
		// 发送请求
		// ********************************************************************************
		WeiXinPreIDRequest bean = new WeiXinPreIDRequest();
		bean.setCmd("wallet");
		bean.setOpt("wxMakePrePay");
		bean.setUser_id(UserInfoKeeper.getUserinfo().getUser_id());
		bean.setUser_token("");
		bean.setOut_trade_no(out_trade_no);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// 60 tags this prepay request, as 70 tags the verification request.
		Request.getInstance().sendRequest(handler, bodyMap, 60);
	}
	
	/**
	 * 配置微信支付参数
	 */
	public void sendPayReq(WeiXinPreIDResponse responseBean) {
		// ********************************************************************************
		// 构建支付请求
		// ********************************************************************************
		req = new PayReq();
		req.appId = responseBean.getAppid();
		req.partnerId = responseBean.getPartnerid();
		req.prepayId = responseBean.getPrepayid();
		req.packageValue = responseBean.getPackageValue();
		req.nonceStr = responseBean.getNoncestr();
		// PayReq.timeStamp is a String field, so the value is converted with String.valueOf.
		req.timeStamp = String.valueOf(responseBean.getTimestamp());
		req.sign = responseBean.getSign();
		
		// ********************************************************************************
		// 发送请求
		// ********************************************************************************
		msgApi.registerApp(req.appId);
		msgApi.sendReq(req);
	}
	
}
