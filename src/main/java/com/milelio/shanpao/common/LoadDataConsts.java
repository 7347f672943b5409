/*
 * Load-state codes for list screens: 0 loading, 1 success, 2 failed, and 3 to 5 for the load-more
 * states. Codes 6 to 9 cover no content, no more content, the show-more button and network error.
 * It also holds a page size and the success strings "1" and "0".
 */
package com.milelio.shanpao.common;

/**
 * 常用加载数据的状态
 */
public final class LoadDataConsts {
	/**正在加载数据*/
	public static final int STATE_LOAD_DATA = 0;
	/**加载数据失败*/
	public static final int STATE_LOAD_DATA_FAILED = 2;
	/**加载数据成功*/
	public static final int STATE_LOAD_DATA_SUCCESS = 1;
	/**正在加载更多*/
	public static final int STATE_LOAD_MORE_DATA = 3;
	/**加载更多成功*/
	public static final int STATE_LOAD_MORE_DATA_SUCCESS = 4;
	/**加载更多失败*/
	public static final int STATE_LOAD_MORE_DATA_FAILED = 5;
	/**暂无数据*/
	public static final int STATE_LOAD_DATA_NO_CONTENT = 6;
	/**没有更多数据了*/
	public static final int STATE_LOAD_MORE_DATA_NO_CONTENT = 7;
	/**显示更多 按钮*/
	public static final int STATE_LOAD_MORE_DATA_SHOW_BUTTON = 8;
	/**网络错误*/
	public static final int STATE_NET_ERROR = 9;


	/**
	 * PAGESIZE is 5, separate from Constant.PerPage, which is 20.
	 */
	public static final int PAGESIZE = 5;


	/**成功*/
	public static final String IS_SUCCESS = "1";
	/**失败*/
	public static final String IS_NOT_SUCCESS = "0";



}
