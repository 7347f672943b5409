/*
 * Singleton entry point that wraps each request in a SendRequest and queues it on the shared
 * ThreadPool, returning at once; the response later reaches the given Handler. The short overload
 * supplies cached device headers.
 */
package com.milelio.shanpao.net;

import android.os.Handler;

import c.gg.chuantouhua.c.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class Request {
	
	private static Request request;
	
	/**
	 * Built on first use of the short overload and then shared by all later requests; being public
	 * and static, setting it to null makes the next call rebuild it.
	 */
	public static HashMap<String, String> titleMap;
	
	private Request() {
	}
	
	public static Request getInstance() {
		
		synchronized (Request.class) {
			if (request == null) {
				request = new Request();
			}
		}
		return request;
	}
	
	public void sendRequest(Handler handler, Map<String, String> titleMap, Map<String, String> bodyMap, int request_code) {
		
		SendRequest sendRequest = new SendRequest(handler, titleMap, bodyMap, request_code);
		ThreadPool.getInstance().addTask(sendRequest);
	}
	
	public void sendRequest(Handler handler, Map<String, String> bodyMap, int request_code) {
		if (null == titleMap) {
			titleMap = RequestDataCreate.creataTitleMap(BaseApplication.getInstance());
		}
		
		sendRequest(handler, titleMap, bodyMap, request_code);
	}
}
