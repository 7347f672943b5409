/*
 * Base for requests that fill titleMap and bodyMap and then call sendRequest. When the network is
 * up, the maps are posted through PostUtils and the raw reply goes to the subclass's
 * handleResponse with isNetRequst true. Offline, a cached result keyed by bodyMap's "CACHEAPI"
 * entry is passed the same way with false. Failures become handler messages whose what is a
 * NetWorkResponCodes value. bodyMap must be set before sendRequest, because the offline path reads
 * it.
 */
package com.milelio.shanpao.net;

import android.content.Context;
import android.os.Handler;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.SqlManage.Model.Cache;
import com.milelio.shanpao.SqlManage.Model.CacheDBHelper;
import com.milelio.shanpao.tool.NetCheckUtil;

import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseRequest implements IRequestCallback {
	protected Context context;
	protected Handler handler;
	protected Map<String, String> titleMap;
	protected Map<String, String> bodyMap;
	protected int count_sendreq = 0;
	protected int request_code = 0;

	public BaseRequest(Handler handler) {
		this.handler = handler;
	}

	protected void sendRequest() {
		doSendRequest();
	}

	/**
	 * 发送请求；无网络时读取缓存
	 */
	private void doSendRequest() {
		boolean netLive = NetCheckUtil.isNetLive();
		if (!netLive) {
			// A null bodyMap here throws instead of falling back to the error message.
			Cache cache = CacheDBHelper.getDB(bodyMap.get("CACHEAPI"));
			if (cache != null) {
				String msgStr = cache.getResult();
				// A cached reply is passed with false so subclasses can tell it apart from a live
				// reply.
				handleResponse(msgStr, false);
			} else {
				onConnError(NetWorkResponCodes.NETWORK_ERROR, BaseApplication.getInstance().getResources().getString(R.string.network_error));
			}
		} else {
			String msgStr = "";
			try {
				msgStr = PostUtils.sendRequstData(titleMap, bodyMap);
			} catch (ConnectTimeoutException e){
				onConnError(NetWorkResponCodes.NETWORK_TIMEOUT_ERROR, BaseApplication.getInstance().getResources().getString(R.string.connect_error));
				// Returning here keeps handleResponse from running on the empty default string.
				return;
			} catch (Exception e) {
				e.printStackTrace();
				onConnError(NetWorkResponCodes.NETWORK_ERROR, BaseApplication.getInstance().getResources().getString(R.string.network_error));
				return;
			}

			handleResponse(msgStr, true);
		}

	}

	/**
	 * 处理请求结果
	 * 
	 * @param msg
	 * @param isNetRequst
	 */
	protected abstract void handleResponse(String msg, boolean isNetRequst);

	/**
	 * 
	 * 请求结果
	 * 
	 * @param code
	 * @param msg
	 */
	@Override
	public void onError(int code, String msg) {
		// Each callback ignores its code argument, posts a fixed what value with msg as the
		// object, and does nothing when handler is null.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.OTHER_ERROR, msg));
		}
	}

	@Override
	public void onTimeOut(int code, String msg) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.NETWORK_TIMEOUT_ERROR, msg));
		}
	}

	@Override
	public void onConnError(int code, String msg) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.NETWORK_ERROR, msg));
		}
	}
}
