/*
 * Callbacks a download reports through: start, progress (amount downloaded and time), pause,
 * cancel, success, error with a retry count, and timeout.
 */
package com.milelio.shanpao.httpmanage;

public interface IHttpListener {
	public void onError(int reattempts, String err_msg);

	public void onTimeout();

	public void onProgressChanged(long hasDownload, long time);
	
	public void startDownloadCallback();

	public void pausedCallback();

	public void canceledCallback();
	
	public void successDownloadCallback();
}
