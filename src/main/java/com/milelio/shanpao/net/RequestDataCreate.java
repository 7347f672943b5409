/*
 * Builds the two maps a request carries: a header map naming the device, OS and app version, and a
 * body map holding the encoded payload under APIDATA, plus the CACHEAPI key that SendRequest uses
 * when storing responses.
 */
package com.milelio.shanpao.net;

import android.content.Context;
import android.util.Log;

import com.milelio.shanpao.tool.DES;
import com.milelio.shanpao.tool.GsonTools;
import com.milelio.shanpao.tool.PhoneUtil;
import com.milelio.shanpao.tool.PostDataUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class RequestDataCreate {
	
	public static HashMap<String, String> creataTitleMap(Context context) {
		
		HashMap<String, String> titleMap = new HashMap<String, String>();
		
		/*** 设备型号 ***/
		titleMap.put("PC_TYPE", PhoneUtil.getPhoneBrand());
		/*** 系统类型 ***/
		titleMap.put("SYS_TYPE", PhoneUtil.getPlatformSystem());
		/*** 系统版本号 ***/
		titleMap.put("SYS_VERSION", PhoneUtil.getPlatformVersion());
		/*** app版本号 ***/
		titleMap.put("APP_VERSION", PhoneUtil.getAppVersion(context));
		
		return titleMap;
	}
	
	
	
	public static HashMap<String,String> creataBodyMap(Context context, String dataID, String op, Object data) {
		// The two middle arguments are passed as empty strings; the body goes under APIDATA only,
		// so SendRequest caches the response under that key.
		String body=PostDataUtil.getBodyData(context,dataID,op,"","",data);
		Log.i(RequestDataCreate.class.getSimpleName(), "creataBodyMap -> data -> " + body);
		HashMap<String,String> bodyMap=new HashMap<String,String>();
		bodyMap.put("APIDATA",body);
		return bodyMap;
	}
	/**
	 * 创建请求的body对象
	 * @param obj 数据对象
	 * @return
     */
	public static HashMap<String,String> creataBodyMap(Object obj) {

		HashMap<String,String> bodyMap=new HashMap<String,String>();
		String data =  null;
		try {
			String jsonData = GsonTools.getJson(obj);
			data = DES.encryptDES(jsonData);
			bodyMap.put("APIDATA",data);
			// Clears the token on the caller's own object and encrypts again, so the cache key
			// does not depend on the token; the object keeps the empty token afterwards.
			Method method = obj.getClass().getMethod("setUser_token",String.class);
			method.invoke(obj,"");
			data  = DES.encryptDES(GsonTools.getJson(obj));
			bodyMap.put("CACHEAPI",data);//缓存时的唯一标识
		}catch (NoSuchMethodException e){
			// A class without setUser_token reuses the APIDATA text as its cache key. Any other
			// failure only prints the trace, leaving CACHEAPI, and possibly APIDATA, absent.
			bodyMap.put("CACHEAPI",data);
		}catch (Exception e){
			e.printStackTrace();
		}
		return bodyMap;
	}
}
