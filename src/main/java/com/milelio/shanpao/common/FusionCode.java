/*
 * Timeouts in milliseconds and message codes for network requests, uploads and downloads. The
 * timeouts are 10,000 for connecting, 60,000 for downloads and 30,000 for uploads. Return codes
 * build on 300: 300 for an object, 301 for an array and 302 for a bitmap. Network errors are 500,
 * 520 and 521.
 */
package com.milelio.shanpao.common;

import android.net.Uri;

public class FusionCode {
	
	/**最大网络连接超时时间*/
	public static final int MAX_CONNECTION_TIMEOUT = 10*1000;
	/**下载链接超时时间*/
	public static final int DOWNLOAD_CONNECTION_TIMEOUT = 60*1000;
	/**上传链接超时时间*/
	public static final int MAX_UPLOAD_TIMEOUT = 30*1000;
	
	/**取消请求*/
	public static final int MSG_REQUEST_CANCLE = 0;
	/** 返回jsonobejct数据 */
	public static final int RETURN_JSONOBJECT = 300;
	/** 返回jsonarrray数据 */
	public static final int RETURN_JSONARRAY = RETURN_JSONOBJECT + 1;
	/** 返回个bitmap */
	public static final int RETURN_BITMAP = RETURN_JSONOBJECT + 2;
	
	/**网络错误*/
	public static final int NETWORK_ERROR = 500;
	/**网络响应超时*/
	public static final int NETWORK_TIMEOUT_ERROR = 520;
	/**网络未被连接*/
	public static final int NETWORK_CANCLE = 521;
	
	//上传消息
	public static final int MSG_UPLOAD_START = 4000;
	/**
	 * Upload codes 4000 to 4005 follow the same start, refresh, process, success, failed and
	 * cancelled order as download codes 3000 to 3005, offset by 1000.
	 */
	public static final int MSG_UPLOAD_REFRESH = 4001;
	public static final int MSG_UPLOAD_PROCESS = 4002;
	public static final int MSG_UPLOAD_SUCCESS = 4003;
	public static final int MSG_UPLOAD_FAILED = 4004;
	public static final int MSG_UPLOAD_CANCLED = 4005;
	
	/* 下载开始 */
	public static final int MSG_DOWNLOAD_START = 3000;
	/*下载刷新*/
	public static final int MSG_DOWNLOAD_REFRESH = 3001;
	/*下载进度*/
	public static final int MSG_DOWNLOAD_PROCESS = 3002;
	/*下载成功*/
	public static final int MSG_DOWNLOAD_SUCCESS = 3003;
	/*下载失败*/
	public static final int MSG_DOWNLOAD_FAILED = 3004;
	/*下载取消*/
	public static final int MSG_DOWNLOAD_CANCLED = 3005;
	
	/**优选apn连接路径*/
	public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	
	
}
