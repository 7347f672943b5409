/*
 * Builds the strings sent with API requests: a JSON header describing the phone and app, a
 * DES-encrypted JSON body, and a per-request id. getBodyData nests the command JSON as a string
 * inside the outer body before encrypting the whole, and getBodytid delegates to getTid.
 */
package com.milelio.shanpao.tool;

import android.content.Context;

import com.milelio.shanpao.model.bean.ApiDataBean;
import com.milelio.shanpao.model.bean.HeaderInfoBean;
import com.milelio.shanpao.model.bean.PostDataBean;

import java.sql.Timestamp;

public class PostDataUtil {

	/**
	 * Serializes phone brand, platform, platform version and app version into one JSON object via
	 * GsonTools.
	 */
	public static String getHeadData(Context context) {
		HeaderInfoBean phoneObj = new HeaderInfoBean(PhoneUtil.getPhoneBrand(),PhoneUtil.getPlatformSystem(), PhoneUtil.getPlatformVersion(),
				PhoneUtil.getAppVersion(context));
		String PhoneInfoData = GsonTools.getJson(phoneObj);
		return PhoneInfoData;
	}

	/**
	 * The command fields become their own JSON string first, and that string, not an object, goes
	 * into PostDataBean beside the payload, so the body holds JSON-within-JSON. If serialization
	 * of the command fails, null is nested instead; if encryption fails, the method returns null.
	 */
	public static String getBodyData(Context context,String cmd, String opt, String user_id,String user_token, Object object) {
		
		ApiDataBean ApiData = new ApiDataBean(cmd,opt,user_id,user_token);
		String Api_DataJson = null;
		try {
	    	Api_DataJson = GsonTools.getJson(ApiData);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		PostDataBean postJson = new PostDataBean(Api_DataJson, object);
		String post_json = null;
		try {
			post_json = DES.encryptDES( GsonTools.getJson(postJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return post_json;
	}

	public static String getBodytid(Context context) {
		String tid_str = getTid(context);
		return tid_str;
	}

	/**
	 * Math.random() lies in [0,1), so r ranges over 100 to 999; e.g. 0.5 gives 550. The phone
	 * UUID, the current epoch milliseconds and r are concatenated and MD5-hashed, so two calls in
	 * the same millisecond on one phone differ only through r.
	 */
	public static String getTid(Context context){
		int r = (int)(Math.random()*900 + 100);
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		return MD5Utils.MD5For32(PhoneUtil.getPhoneUUID(context)+ String.valueOf(ts.getTime())+String.valueOf(r));
	}
}
