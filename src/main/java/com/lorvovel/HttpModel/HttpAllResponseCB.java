package com.lorvovel.HttpModel;

public interface HttpAllResponseCB {
	/**
	 * 正常返回
	 * @param result 返回结果
	 */
	public void onSuccess(String result);
	/**
	 * 失败返回
	 * @param msg 失败信息
	 */
	public void onFailed(String msg);
}
