/*
 * Turns JSON response text from the server into the app's model beans, a trade number, a page URL,
 * a raw JSONObject or a crowdfund id. Apart from parseRIMToken, which hands back the parsed object
 * itself, each method builds a JSONObject from the string and copies only keys that are present
 * and non-null, so absent fields keep the bean's defaults. The methods share no state and can be
 * called in any order. They differ on a JSONException: some return a partly filled bean, some
 * return null, and the crowdfund parser returns -1.
 */
package com.milelio.shanpao.net;

import com.milelio.shanpao.PayOutLib.pay.GetWalletPageResponseBean;
import com.milelio.shanpao.PayOutLib.pay.PayVerticalResponseBean;
import com.milelio.shanpao.PayOutLib.pay.WalletPayResponseBean;
import com.milelio.shanpao.PayOutLib.pay.WalletPrePayResponseBean;
import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.model.response.GetCodeResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.WeiXinPreIDResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
	
	/**
	 * Reads the top-level result and data strings into a ResponseBean. The bean is created before
	 * parsing, so malformed text still yields a non-null, empty bean rather than null; callers
	 * must check its fields, not the reference.
	 */
	public static ResponseBean parseResponse(String result) {
		ResponseBean bean = null;
		
		try {
			bean = new ResponseBean();
			JSONObject jsonObject = new JSONObject(result);
			// isNull is true both when the key is missing and when it holds JSON null, so either
			// case leaves the field unset.
			if (!jsonObject.isNull("result"))
				bean.setResult(jsonObject.getString("result"));
			if (!jsonObject.isNull("data"))
				bean.setData(jsonObject.getString("data"));
		} catch (JSONException e) {
			// The exception is only printed; the caller learns of the failure solely through the
			// empty fields of the returned bean.
			e.printStackTrace();
		}
		
		return bean;
	}
	/**
	 * 获取验证码
	 * */
	public static GetCodeResponse parseGetCode(String result){
		GetCodeResponse bean = null;
		
		try {
			// As in parseResponse, the bean exists before the parse, so bad input returns an empty
			// GetCodeResponse, not null.
			bean = new GetCodeResponse();
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("code"))
				bean.setCode(jsonObject.getString("code"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	
	/**
	 * 登录
	 * */
	public static UserInfo parseLogin(String result){
		UserInfo bean = null;
		
		try {
			// A JSONException at any key, for example "sex":"male" failing getInt, stops the
			// copying there, so fields read after it keep their defaults while the partly filled
			// UserInfo is still returned.
			bean = new UserInfo();
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("user_id"))
				bean.setUser_id(jsonObject.getInt("user_id"));
			if (!jsonObject.isNull("user_token"))
				bean.setUser_token(jsonObject.getString("user_token"));
			if (!jsonObject.isNull("sex"))
				bean.setSex(jsonObject.getInt("sex"));
			if (!jsonObject.isNull("nick_name"))
				bean.setNick_name(jsonObject.getString("nick_name"));
			if (!jsonObject.isNull("birthday"))
				bean.setBirthday(jsonObject.getString("birthday"));
			if (!jsonObject.isNull("height"))
				bean.setHeight(jsonObject.getDouble("height"));
			if (!jsonObject.isNull("weight"))
				bean.setWeight(jsonObject.getDouble("weight"));
			if (!jsonObject.isNull("avatar_src"))
				bean.setAvatar_src(jsonObject.getString("avatar_src"));
			if (!jsonObject.isNull("avatar_id"))
				bean.setAvatar_id(jsonObject.getInt("avatar_id"));
			if (!jsonObject.isNull("integral"))
				bean.setIntegral(jsonObject.getInt("integral"));
			if (!jsonObject.isNull("is_third"))
				bean.setIs_third(jsonObject.getInt("is_third"));
			
			if (!jsonObject.isNull("bind_phone"))
				bean.setBind_phone(jsonObject.getString("bind_phone"));
			if (!jsonObject.isNull("user_name"))
				bean.setUser_name(jsonObject.getString("user_name"));
			
			if (!jsonObject.isNull("is_push"))
				bean.setIs_push(jsonObject.getInt("is_push"));
			if (!jsonObject.isNull("is_set_deal"))
				bean.setIs_set_deal(jsonObject.getInt("is_set_deal"));
			if (!jsonObject.isNull("back_img_id"))
				bean.setBack_img_id(jsonObject.getInt("back_img_id"));
			if (!jsonObject.isNull("back_img_src"))
				bean.setBack_img_src(jsonObject.getString("back_img_src"));
			if(!jsonObject.isNull("add_time"))
				bean.setAdd_time(jsonObject.getInt("add_time"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	
	/**
	 * 获取融云的token
	 * 
	 * @return
	 */
	public static JSONObject parseRIMToken(String result) {
		
		// Returns the whole parsed object so callers pick out the values themselves; malformed
		// text yields null.
		JSONObject object = null;
		try {
			object = new JSONObject(result);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object;
	}
	
	/**
	 * Parse out trade no.
	 * 
	 * @param data
	 * @return
	 */
	public static String parseTradeNo(String data) {
		
		String tradeNo = null;
		try {
			JSONObject object = new JSONObject(data);
			
			// has together with !isNull gives the same result as the single isNull test above: a
			// missing key and JSON null both leave tradeNo null, as does malformed input.
			if (object.has("out_trade_no") && !object.isNull("out_trade_no")) {
				tradeNo = object.getString("out_trade_no");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return tradeNo;
	}
	
	/**
	 * Parse json object to wallet info.
	 * 
	 * @param data
	 * @return
	 */
	public static GetWalletPageResponseBean parseWalletPage(String data) {
		
		// Unlike the pay parsers below, a parse failure still returns this bean with whatever
		// fields were copied before the failure.
		GetWalletPageResponseBean bean = new GetWalletPageResponseBean();
		
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("wallet_num") && !object.isNull("wallet_num")) {
				// wallet_num is read with getLong here but with getDouble in parseWalletPay, so a
				// value of 12.5 becomes 12 on this path.
				bean.setWallet_num(object.getLong("wallet_num"));
			}
			if (object.has("is_bind_bank") && !object.isNull("is_bind_bank")) {
				bean.setIs_bind_bank(object.getInt("is_bind_bank"));
			}
			if (object.has("bank_num") && !object.isNull("bank_num")) {
				bean.setBank_num(object.getString("bank_num"));
			}
			if (object.has("bank") && !object.isNull("bank")) {
				bean.setBank(object.getString("bank"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	
	/**
	 * Parse wallet pre pay response.
	 * 
	 * @param data
	 * @return
	 */
	public static WalletPrePayResponseBean parserWalletPrePay(String data) {
		
		// On a JSONException the bean is discarded and null is returned, so callers can tell a
		// failed parse from one with merely missing fields.
		WalletPrePayResponseBean bean = new WalletPrePayResponseBean();
		
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("user_id") && !object.isNull("user_id")) {
				bean.setUser_id(object.getInt("user_id"));
			}
			if (object.has("out_trade_no") && !object.isNull("out_trade_no")) {
				bean.setOut_trade_no(object.getString("out_trade_no"));
			}
			if (object.has("pay_money") && !object.isNull("pay_money")) {
				// pay_money is read as a whole number, so a fractional amount such as 9.9 would
				// arrive as 9.
				bean.setPay_money(object.getLong("pay_money"));
			}
			if (object.has("terrace_out_no") && !object.isNull("terrace_out_no")) {
				bean.setTerrace_out_no(object.getInt("terrace_out_no"));
			}
			if (object.has("sign") && !object.isNull("sign")) {
				bean.setSign(object.getString("sign"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		
		return bean;
	}
	
	/**
	 * Parse wallet pay response.
	 * 
	 * @param data
	 * @return
	 */
	public static WalletPayResponseBean parseWalletPay(String data) {
		
		// Reads the same four keys as parseWalletPage but returns null when any read fails.
		WalletPayResponseBean bean = new WalletPayResponseBean();
		
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("wallet_num") && !object.isNull("wallet_num")) {
				bean.setWallet_num(object.getDouble("wallet_num"));
			}
			if (object.has("is_bind_bank") && !object.isNull("is_bind_bank")) {
				bean.setIs_bind_bank(object.getInt("is_bind_bank"));
			}
			if (object.has("bank_num") && !object.isNull("bank_num")) {
				bean.setBank_num(object.getString("bank_num"));
			}
			if (object.has("bank") && !object.isNull("bank")) {
				bean.setBank(object.getString("bank"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		
		return bean;
	}
	
	/**
	 * Parse the response of about shanpao.
	 * 
	 * @param data
	 * @return
	 */
	public static String parserAboutShanPao(String data) {
		
		// Returns the html_url value, or null when it is missing, JSON null or the text is
		// malformed.
		String url = null;
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("html_url") && !object.isNull("html_url")) {
				url = object.getString("html_url");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return url;
	}
	
	/**
	 * Parse the response after pay.
	 * 
	 * @param data
	 * @return
	 */
	
	public static PayVerticalResponseBean parserAfterPay(String data) {
		
		// Only main_id and cate_id are copied; a parse failure returns null.
		PayVerticalResponseBean bean = new PayVerticalResponseBean();
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("main_id") && !object.isNull("main_id")) {
				bean.setMain_id(object.getInt("main_id"));
			}
			if (object.has("cate_id") && !object.isNull("cate_id")) {
				bean.setCate_id(object.getInt("cate_id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		
		return bean;
	}
	
	public static WeiXinPreIDResponse parserPreID(String data) {
		
		// Copies the prepay fields for a payment call; if any read fails the bean becomes null, so
		// a partly filled result is never returned.
		WeiXinPreIDResponse bean = new WeiXinPreIDResponse();
		
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("item_id") && !object.isNull("item_id")) {
				bean.setItem_id(object.getInt("item_id"));
			}
			if (object.has("timestamp") && !object.isNull("timestamp")) {
				// timestamp uses getLong, so values beyond the int range are kept whole.
				bean.setTimestamp(object.getLong("timestamp"));
			}
			if (object.has("noncestr") && !object.isNull("noncestr")) {
				bean.setNoncestr(object.getString("noncestr"));
			}
			if (object.has("prepayid") && !object.isNull("prepayid")) {
				bean.setPrepayid(object.getString("prepayid"));
			}
			if (object.has("partnerid") && !object.isNull("partnerid")) {
				bean.setPartnerid(object.getString("partnerid"));
			}
			if (object.has("appid") && !object.isNull("appid")) {
				bean.setAppid(object.getString("appid"));
			}
			if (object.has("sign") && !object.isNull("sign")) {
				bean.setSign(object.getString("sign"));
			}
			if (object.has("package") && !object.isNull("package")) {
				// The JSON key "package" is stored through setPackageValue.
				bean.setPackageValue(object.getString("package"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		
		return bean;
	}
	
	/**
	 * 创建众筹
	 * */
	public static int ParserCreateCrowdfund(String data) {
		// -1 stands for both a missing crowd_fund_id and malformed text, so callers cannot tell
		// these cases apart.
		int id = -1;
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("crowd_fund_id") && !object.isNull("crowd_fund_id")) {
				id = object.getInt("crowd_fund_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			id = -1;
		}
		
		return id;
	}
	
}
