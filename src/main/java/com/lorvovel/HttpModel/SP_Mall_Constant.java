/*
 * Shared result codes for handler messages and listener errors, plus default timeouts in
 * milliseconds, used by the connection task.
 */
package com.lorvovel.HttpModel;

public class SP_Mall_Constant {
	
	/** 静态常量，网络请求出现异常的标识		 **/
	public final static int NETWORK_ERROR = 500;
	/** 静态常量，网络请求出现超时异常的标识		 **/
	public final static int NETWORK_TIMEOUT_ERROR = 520;

	/** 网络回调，请求返回的是JSONObject		 **/
	public static final int RETURN_JSONOBJECT = 300;	
	/** 静态常量，网络请求出现暂时不可读的字符流的标识		 **/
	public static final int UNREADABLE_STRING = 304;

	/**连接超时			 **/
	public static final int MAX_CONNECTION_TIMEOUT = 10 * 1000;
	/**读取数据超时			 **/
	public static final int MAX_READ_TIMEOUT = 10 * 1000;
	
	/**上传文件超时			 **/
	public static final int MAX_UPLOAD_TIMEOUT = 30 * 1000;

}
