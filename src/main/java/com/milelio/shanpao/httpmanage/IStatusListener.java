/*
 * Connection callbacks for error, cancel and timeout, each given the retry count and an error
 * message.
 */
package com.milelio.shanpao.httpmanage;

public interface IStatusListener {

	public void onConnError(int reattempts, String err_msg);

	public void onCancle(int reattempts, String err_msg);

	public void onTimeOut(int reattempts, String err_msg);

}
