/*
 * Holds app-wide constants and some mutable static state, such as scroll flags, the login source
 * and the cache path. Handler message codes derive from bases: REQUEST_DATA 100 gives 101, 102 and
 * 103, and login success 300 gives failure 301. These equal FusionCode's RETURN_JSONOBJECT and
 * RETURN_JSONARRAY. Nested classes group action-log codes (ints 1 to 12) and server results sent
 * as strings.
 */
package com.milelio.shanpao.common;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constants {
	
		//默认是否需要退出应用程序
		public static boolean isNeedQuit;
	
		/**
		 * APP_ID and PATH are not final, so any code can reassign them.
		 */
		public static String APP_ID = "YOUR_WECHAT_APP_ID";

		/** 默认SD卡的路径*/
		public static String PATH = Environment.getExternalStorageDirectory() + "/powerhall";

        /** 项目缓存路径*/
		public static String CacheFilePath;
		
		/**
		 * These two flags are mutable statics shared by the whole process, and both start true.
		 */
		public static boolean isHomeCanHorizonalLeftScroll = true;
		
		public static boolean isHomeCanHorizonalRightScroll = true;
		
	    public static final String URL_PREFIX = "http://mobile.example/MobileService/services/insideWS";
	    
		public static final String DOWNLOAD_URL = "http://mobile.example/MobileService/download/";

		/** 消息内容 */
		//准备开始请求数据
		public static final int REQUEST_DATA = 100;
		// 无可用的网络
		public static final int NO_HTTP_ALIVE = REQUEST_DATA + 1;
		// 进入打开网络页面
		public static final int NO_OPEN_NETWORK = REQUEST_DATA + 2;
		// 刷新页面数据
		public static final int REFRESH_VIEW = REQUEST_DATA + 3;
		// 进入返回上一页面处理
		public static final int BACK_ACTIVITY_FLAG = 1000;
		/**
		 * The back-navigation flags are declared out of order: 1000, then 1002, then 1001.
		 */
		public static final int DESTORY_CURRENT_ACTIVITY_FLAG = 1002;
		
		public static final int BACK_ACTIVITY_TWO_FLAG = 1001;
		//GPS定位的消息
		public static final int GPS_GETINT = 1000101;

		//无flag处理
		public static final int NOFLAG = -1;

		// 登陆成功
		public static final int RETURN_JSONOBJECT_SUCCESS = 300;

		// 登陆失败
		public static final int RETURN_JSONOBJECT_FAILED = RETURN_JSONOBJECT_SUCCESS + 1;
		
		// 用电户管理
		public static final int FUEL_BURDEN_ID = 50001;
		//登录来源
		public static int whereFromFlag = 1;
		
		//我的页面滚动方向
		public static boolean isWebViewScrollAtY = false;
		
		//记录是否是第一次登陆
		public static String isFirstLogin = "ISFRISTLOGIN";
		
		/**
		 * This flag is static and mutable, not a constant.
		 */
		public static boolean isWebService = true;

		/**
		 * Action-log types are consecutive ints from 1 to 12, with OTHER last.
		 */
		public static class ActionLogType{
			public static final int BOOT = 1;
			public static final int SHUTDOWN = 2;
			public static final int APP_START = 3;
			public static final int APP_CLOSE = 4;
			public static final int APP_LOGIN = 5;
			public static final int APP_LOGOUT = 6;
			public static final int APP_CLOSE_EXCEPTION = 7;
			public static final int NET_CLOSE_HAND = 8;
			public static final int NET_OPEN_HAND = 9;
			public static final int NET_CLOSE_AUTO = 10;
			public static final int NET_OPEN_AUTO = 11;
			public static final int OTHER = 12;
		}

		/**
		 * Result and login types are strings, so they must be compared as text, not as ints.
		 */
		public static class ModifyPasswordResultType {
			public static final String INPUT_PARAM_ERROR = "2";
			public static final String OLD_PASSWORD_ERROR = "3";
		}

		public static class LoginType {
			public static final String LOGIN_COMMON = "0";
			public static final String LOGIN_MOBILE = "1";
			public static final String LOGIN_EMAIL = "2";
		}

		/**
		 * Login failure reasons are the strings "2" to "7".
		 */
		public static class LoginResultType {
			public static final String LOGIN_FAIL_USER_NO_EXIST = "2";
			public static final String LOGIN_PASSWORD_FAIL = "3";
			public static final String LOGIN_FAIL_ACCOUNT_LOCKED = "4";
			public static final String LOGIN_FAIL_ACCOUNT_FORBID = "5";
			public static final String LOGIN_PASSWORD_FAIL_INPUT_FIVE_ERROR = "6";
			public static final String LOGIN_FAIL_NO_ACTIVE = "7";
		}

		/**
		 * The server reports failure as "0" and success as "1".
		 */
		public static class ServerResultType {
			public static final String FAIL = "0";
			public static final String SUCCESS = "1";
		}

		/**
		 * A checkbox state is sent as "1" when checked and "0" when not.
		 */
		public static class CheckBoxSelect {
			public static final String CHECKED = "1";
			public static final String UNCHECKED = "0";
		}
}
