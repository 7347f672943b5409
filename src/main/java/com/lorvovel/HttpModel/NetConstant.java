/*
 * Integer codes for network results: the errors 500 and 520, and the result kinds 300, 301, 303
 * and 304, which name what a response holds.
 */
package com.lorvovel.HttpModel;

public class NetConstant {
	public static final int NETWORK_ERROR = 500;		/*网络错误*/
	public static final int NETWORK_TIMEOUT_ERROR = 520;
	public static final int RETURN_JSONOBJECT = 300;	/*返回JSONObject*/
	public static final int RETURN_BITMAP = 301;		/*返回Bitmap*/
	public static final int RETURN_JSONARRAY = 303;  	/*返回JSONArray*/
	public static final int RETURN_UNREADADBLE_STRING = 304;  /*返回原始字符串*/
}
