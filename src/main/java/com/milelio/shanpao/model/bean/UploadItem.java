/*
 * Holds the state of one upload job and receives the connection listener callbacks for it. A
 * ConnectionTask reports start, progress, pause, cancel, success, error and timeout to this
 * object. Each callback updates status and posts a FusionCode message to msgHandler for the UI.
 * isTimeoutMsgSend acts as a one-way latch: after the first error or timeout, every later callback
 * is ignored. Pausing takes two steps: pausedTask sets STATUS_PAUSEING, and pausedCallback sets
 * STATUS_PAUSE.
 */
package com.milelio.shanpao.model.bean;

import android.os.Handler;

import com.milelio.shanpao.common.FusionCode;
import com.milelio.shanpao.httpmanage.ConnectionTask;
import com.milelio.shanpao.httpmanage.IHttpListener;
import com.milelio.shanpao.tool.FileUtil;

import java.io.File;
import java.util.Map;

public class UploadItem implements IHttpListener {

    public static final int ZERO_PERCENT_VALUE = 0;
    public static final int FULL_PERCENT_VALUE = 100;

    /**
     * Sits outside the 0 to 5 range used by the other status constants.
     */
    public static final int STATUS_NO_UPLOAD = -1;

    public static final int STATUS_UPLOAD_WAITING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_PAUSEING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_UPLOAD_FAILED = 4;
    public static final int STATUS_UPLOAD_FINISH = 5;

    /**
     * Last whole percent sent to the UI, used to throttle progress messages; reset to 0 on error
     * or timeout.
     */
    public int uploadPercent;// 上传进度

    // 提交路径，提交参数，文件map
    public String uploadUrl;
    public String uploadFilePath = null;
    public Map<String, String> paramsMap = null;
    public Map<String, File> fileMap = null;

    public int status; // 上传状态
    public String uploadName = "";// 轨迹的说明
    public String uploadNameCover = "";// 轨迹的说明
    public long fileSize;// 文件大小
    /**
     * Only ever written here as a reset to 0 on error or timeout.
     */
    public long getfileSize;// 已下载文件大
    public String savePath;//保存文件名称
    public String md5;
    public Handler msgHandler = null;


    /**
     * Latch set by onError or onTimeout and never cleared in this class, so a failed item ignores
     * all further callbacks until something outside resets it.
     */
    public boolean isTimeoutMsgSend = false;
    public ConnectionTask connectionTask;

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 暂停下载任务
     *
     */
    public void pausedTask() {
        // Only asks the task to pause; the intermediate STATUS_PAUSEING is shown until
        // pausedCallback moves it to STATUS_PAUSE.
        if (connectionTask != null) {
            connectionTask.pausedConnect();
        }
        setStatus(STATUS_PAUSEING);
        sendMsgToUI(FusionCode.MSG_UPLOAD_REFRESH);
    }

    /**
     * Silently drops the message when no handler is attached.
     */
    public void sendMsgToUI(int msg) {
        if(msgHandler != null) {
            msgHandler.sendEmptyMessage(msg);
        }
    }

    /**
     * 取消下载任务
     */
    public void cancleTask() {
        // Changes no status itself; canceledCallback does that when the task reports back.
        if (connectionTask != null) {
            connectionTask.cancelConnect();
        }
    }

    @Override
    public void onError(int what, String msg) {
        // The first failure wins: it deletes the file at savePath, zeroes the counters and reports
        // MSG_UPLOAD_FAILED once; a timeout arriving afterwards does nothing.
        if(!isTimeoutMsgSend) {
            isTimeoutMsgSend = true;
            FileUtil.getInstance().deleteFile(savePath);
            uploadPercent = 0;
            getfileSize = 0;
            setStatus(STATUS_UPLOAD_FAILED);
            sendMsgToUI(FusionCode.MSG_UPLOAD_FAILED);
        }
    }

    @Override
    public void onProgressChanged(long currentLength, long fileLength) {
        if(!isTimeoutMsgSend) {
            // Example: currentLength 300 of fileLength 1000 gives pro_float 0.3 and pro 30.
            float pro_float = (float) currentLength / fileLength;
            int pro = (int) (pro_float * FULL_PERCENT_VALUE);
            // At currentLength equal to fileLength nothing is sent; completion is reported only
            // through successDownloadCallback.
            if (currentLength < fileLength) {
                setStatus(STATUS_UPLOADING);
                // Sends only when progress gains more than 5 points: with uploadPercent 30, pro 35
                // sends nothing and pro 36 sends and stores 36. The message object is the fraction
                // pro_float, not the percent.
                if (msgHandler != null && pro - uploadPercent > 5) {
                    msgHandler.sendMessage(msgHandler.obtainMessage(FusionCode.MSG_UPLOAD_PROCESS, pro_float));
                    uploadPercent = pro;
                }
            }
        }
    }

    @Override
    public void canceledCallback() {
        if(!isTimeoutMsgSend) {
            // A cancel is stored as the failed status but signalled with its own
            // MSG_UPLOAD_CANCLED code.
            setStatus(STATUS_UPLOAD_FAILED);
            sendMsgToUI(FusionCode.MSG_UPLOAD_CANCLED);
        }
    }

    @Override
    public void pausedCallback() {
        if(!isTimeoutMsgSend) {
            setStatus(STATUS_PAUSE);
            sendMsgToUI(FusionCode.MSG_UPLOAD_REFRESH);
        }
    }

    @Override
    public void startDownloadCallback() {
        if(!isTimeoutMsgSend) {
            setStatus(STATUS_UPLOADING);
            sendMsgToUI(FusionCode.MSG_UPLOAD_REFRESH);
        }
    }

    @Override
    public void successDownloadCallback() {
        if(!isTimeoutMsgSend) {
            setStatus(STATUS_UPLOAD_FINISH);
            if(msgHandler != null) {
                // The success message carries savePath as its object.
                msgHandler.sendMessage(msgHandler.obtainMessage(FusionCode.MSG_UPLOAD_SUCCESS, savePath));
            }
        }
    }

    @Override
    public void onTimeout() {
        if(!isTimeoutMsgSend) {
            isTimeoutMsgSend = true;
            FileUtil.getInstance().deleteFile(savePath);
            uploadPercent = 0;
            getfileSize = 0;
            setStatus(STATUS_UPLOAD_FAILED);
            sendMsgToUI(FusionCode.MSG_UPLOAD_FAILED);
        }
    }
}
