package com.milelio.shanpao.net;

public interface IRequestCallback {
    
    /**
     * 请求连接异常
     * @param what 
     * @param msg
     */
    public void onError(int what, String msg);
    /**
     * 请求超时
     * @param what
     * @param msg
     */
    public void onTimeOut(int what, String msg);
    
    /**
     * 联接异常
     * @param what
     * @param msg
     */
    public void onConnError(int what, String msg);
}
