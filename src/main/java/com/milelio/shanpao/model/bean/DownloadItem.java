/*
 * Tracks one download's status, percent and byte counts, and takes the IHttpListener callbacks for
 * it, turning each into a status change and a Handler message for the UI. connectionTask is kept
 * so that pausedTask and cancleTask can reach the running connection. isTimeoutMsgSend is a
 * one-way latch. Once onError or onTimeout sets it, every later callback returns without effect,
 * and nothing in this class clears it. A pause takes two steps: pausedTask sets STATUS_PAUSEING,
 * and pausedCallback later sets STATUS_PAUSE.
 */
package com.milelio.shanpao.model.bean;

import android.os.Handler;

import com.milelio.shanpao.common.FusionCode;
import com.milelio.shanpao.httpmanage.ConnectionTask;
import com.milelio.shanpao.httpmanage.IHttpListener;
import com.milelio.shanpao.tool.FileUtil;

public class DownloadItem implements IHttpListener{
	/**
	 * 当前下载状态
	 */
	public int status;

	/**
	 * 下载完成的百分比
	 */
	public int downloadPercent;

	/**
	 * 下载文件的md5值
	 */
	public String md5;
	/**
	 * 下载保存的路径
	 */
	public String savePath;
	/**
	 * 下载地址
	 */
	public String downloadUrl;
	/**
	 * 连接下载的控制类,因为在pause 控制中需要使用
	 */
	public ConnectionTask connectionTask;
	/**
	 * 文件大小
	 */
	public long fileSize;
	/**
	 * 已下载的大小
	 */
	public long getfileSize;

	/**
	 * 当前无下载状态,一般是指刚新增下载加入下载列表,但未开始下载的状态
	 */
	public static final int STATUS_NO_DOWNLOAD = -1;
	/**
	 * 文件开始下载,表示已经启动连接下载任务(等待网络连接建立),但未开始下载文件
	 */
	public static final int STATUS_DOWNLOAD_WAITING = 0;
	/**
	 * 正在下载数据状态
	 */
	public static final int STATUS_DOWNLOADING = 1;
	/**
	 * 正在暂停
	 */
	public static final int STATUS_PAUSEING = 2;
	/**
	 * 已经完成暂停该状态
	 */
	public static final int STATUS_PAUSE = 3;
	/**
	 * 由于某种原因,已经下载失败
	 */
	public static final int STATUS_DOWNLOAD_FAILED = 4;
	/**
	 * 已经下载完成文件
	 */
	public static final int STATUS_DOWNLOAD_FINISH = 5;

	/**
	 * 百分比的开始和结束 值
	 */
	public static final int FULL_PERCENT_VALUE = 100;
	public static final int ZERO_PERCENT_VALUE = 0;

	/**
	 * When this is null, sendMsgToUI and progress reports send nothing, but status and counters
	 * still change.
	 */
	public Handler msgHandler = null;
	
	public boolean isTimeoutMsgSend = false;
	
	public void setStatus(int downloadStatus) {
		status = downloadStatus;
	}
	
	/**
	 * 发送消息给外部
	 */
	public void sendMsgToUI(int msg) {
		if (msgHandler != null) {
			msgHandler.sendEmptyMessage(msg);
		}
	}

	/**
	 * 暂停对应的任务
	 */
	public void pausedTask() {

		if (connectionTask != null) {
			connectionTask.pausedConnect();
		}
		// 只是等待暂停,真正暂停后由回调设置状态
		setStatus(STATUS_PAUSEING);
		// Status becomes STATUS_PAUSE only in pausedCallback. MSG_DOWNLOAD_REFRESH is sent with
		// every status change, so receivers must read status to tell them apart.
		sendMsgToUI(FusionCode.MSG_DOWNLOAD_REFRESH);
	}

	/**
	 * 取消对应的任务
	 */
	public void cancleTask() {

		// Only forwards the cancel. Status is not changed here and canceledCallback is empty, so
		// status keeps its last value.
		if (connectionTask != null) {
			connectionTask.cancelConnect();

		}

	}

	@Override
	public void canceledCallback() {
		

	}

	@Override
	public void onError(int errorCode, String errorInfo) {
		// Error and timeout share one reset: the partial file at savePath is deleted and the
		// counters go to zero. The two differ only in the message code they send.
		if (isTimeoutMsgSend == false) {
			isTimeoutMsgSend = true;
			FileUtil.getInstance().deleteFile(savePath);
			downloadPercent = 0;
			getfileSize = 0;
			setStatus(DownloadItem.STATUS_DOWNLOAD_FAILED);
			sendMsgToUI(FusionCode.MSG_DOWNLOAD_FAILED);
		}

	}



	@Override
	public void onProgressChanged(long currentSize, long totalSize) {
		if (isTimeoutMsgSend == false) {
			int percent;
			// A finished report yields 90, not 100, because only successDownloadCallback sets
			// FULL_PERCENT_VALUE. Otherwise, 500 of 999 bytes gives 50000 / 1000 = 50, and the +1
			// keeps the result at 99 or below.
			if (currentSize >= totalSize) {
				percent = 90;
			} else {
				percent = (int) (currentSize * 100 / (totalSize + 1));
			}

			// Because fileSize is updated only below, a report with currentSize equal to totalSize
			// takes the value fileSize held before this call.
			getfileSize = currentSize;
			// 已下载大小等于总大小时,取之前记录的文件大小
			if(getfileSize==totalSize){
				getfileSize = fileSize;
			}else{
				getfileSize = currentSize;
			}
			
			if(fileSize !=  totalSize){
				fileSize = totalSize;
			}
			
			// Percent only rises. MSG_DOWNLOAD_PROCESS goes out only on an increase and carries a
			// fraction, so 25 is sent as 0.25f.
			if (downloadPercent < percent) {
				downloadPercent = percent;
				// This also moves a STATUS_PAUSEING item back to STATUS_DOWNLOADING if progress
				// arrives before pausedCallback.
				setStatus(STATUS_DOWNLOADING);

				if (msgHandler != null) {
					msgHandler.sendMessage(msgHandler.obtainMessage(FusionCode.MSG_DOWNLOAD_PROCESS,
							(float) (downloadPercent / 100.0)));
				}
			}
		}
		

	}

	@Override
	public void pausedCallback() {
		if (isTimeoutMsgSend == false) {
			// 已经暂停
			setStatus(STATUS_PAUSE);
			sendMsgToUI(FusionCode.MSG_DOWNLOAD_REFRESH);
		}

	}

	@Override
	public void startDownloadCallback() {
		if (isTimeoutMsgSend == false) {
			setStatus(STATUS_DOWNLOADING);
			sendMsgToUI(FusionCode.MSG_DOWNLOAD_REFRESH);
		}
	}

	@Override
	public void successDownloadCallback() {
		if (isTimeoutMsgSend == false) {
			downloadPercent = FULL_PERCENT_VALUE;
			setStatus(STATUS_DOWNLOAD_FINISH);
			sendMsgToUI(FusionCode.MSG_DOWNLOAD_REFRESH);
		}
	}

	@Override
	public void onTimeout() {
		if (isTimeoutMsgSend == false) {
			isTimeoutMsgSend = true;
			FileUtil.getInstance().deleteFile(savePath);
			downloadPercent = 0;
			getfileSize = 0;
			setStatus(DownloadItem.STATUS_DOWNLOAD_FAILED);
			sendMsgToUI(FusionCode.NETWORK_TIMEOUT_ERROR);
		}
	}

}
