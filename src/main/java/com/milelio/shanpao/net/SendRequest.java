/*
 * Runs one request as a queued task: the pool calls runTask, which calls the inherited
 * sendRequest, and handleResponse posts the result to the Handler and caches network results. A
 * volatile cancel flag suppresses delivery, and an 8-second timer task, supplied through
 * setTimeoutTask before startTimeoutTimer, bounds the wait.
 */
package com.milelio.shanpao.net;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.milelio.shanpao.SqlManage.Model.Cache;
import com.milelio.shanpao.SqlManage.Model.CacheDBHelper;
import com.milelio.shanpao.tool.CollectionUtils;
import com.utils.threadpool.TaskObject;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SendRequest extends BaseRequest implements TaskObject {
	
	/*** 日志标志 ***/
	private static final String TAG = "shmwei";
	/** 请求响应超时毫秒数 */
	private static final int REQUESTTIMEOUT = 8000;
	/** 请求响应超时任务 */
	private TimerTask timerTask;
	/** 是否取消请求标志 */
	private volatile boolean isCancelReq = false;
	/** 请求响应超时定时器 */
	private Timer timer = new Timer(true);
	
	public SendRequest(Handler hand, Map<String, String> titleMap, Map<String, String> bodyMap, int requestCode) {
		super(hand);
		this.request_code = requestCode;
		this.titleMap = CollectionUtils.checkMapValueNull2String(titleMap);
		this.bodyMap = CollectionUtils.checkMapValueNull2String(bodyMap);
	}
	
	@Override
	protected void handleResponse(String response, boolean isNet) {
		// Set by onCancelTask, possibly from another thread; once set, nothing is posted or
		// cached.
		if (isCancelReq) {
			return;
		}
		if (TextUtils.isEmpty(response)) {
			if (handler != null) {
				// An empty or null response is reported as NETWORK_ERROR with a fixed message.
				handler.sendMessage(handler.obtainMessage(NetWorkResponCodes.NETWORK_ERROR,
						"\u670d\u52a1\u7aef\u8fde\u63a5\u4e0d\u4e0a\uff01"));
			}
		} else {
			count_sendreq = 0;
			if (handler != null) {
				// Success uses what 0 with request_code in both arg1 and arg2 and the raw text as
				// obj, so the Handler can tell requests apart by arg1.
				handler.sendMessage(handler.obtainMessage(0, request_code,
						request_code, response));
				if(isNet){
					// Only network results are cached, keyed by CACHEAPI and falling back to
					// APIDATA for bodies built without it; nothing is cached when the handler is
					// null.
					String apidata = bodyMap.get("CACHEAPI");
					if(apidata==null){
						apidata = bodyMap.get(("APIDATA"));
					}
					Cache item = new Cache();
					item.setApidata(apidata);
					item.setResult(response);
					item.setUpdate_time(System.currentTimeMillis());
					CacheDBHelper.insertDB(item);
				}
			} else {
				Log.e(TAG, "handler is null");
			}
		}
		
	}
	
	@Override
	public void onCancelTask() {
		isCancelReq = true;
	
	}
	
	@Override
	public void onTaskResponse(int code) {
		switch (code) {
			default:
				return;
		}
	}
	
	@Override
	public void runTask() throws InterruptedException {
		sendRequest();
		
	}
	
	@Override
	public void setTimeoutTask(TimerTask timer) {
		this.timerTask = timer;
	}
	
	@Override
	public void startTimeoutTimer() {
		if (timer != null) {
			// schedule throws if timerTask is null or was already scheduled or cancelled, so
			// setTimeoutTask must supply a fresh task before each start.
			timer.schedule(this.timerTask, REQUESTTIMEOUT);
		}
	}
	
	@Override
	public void stopTimeoutTimer() {
		if (this.timerTask != null) {
			this.timerTask.cancel();
		}
	}
	
}
