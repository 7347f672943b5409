/*
 * A process-wide singleton that hands each SP_Mall_ConnectionTask to a single TaskQueue built with
 * maxCount 10. getInstance is synchronized, so concurrent first calls still create only one
 * instance.
 */
package com.lorvovel.HttpModel;

import com.utils.threadpool.TaskQueue;

/**
 * 描述：网络请求队列连接类 
 */
public class ConnectionLogic {	
	private TaskQueue requestQueue = null;
	private final static int maxCount = 10;
	private static ConnectionLogic instance = null;
	
	private ConnectionLogic() {
		requestQueue = new TaskQueue(maxCount);
	}
	
	public static synchronized ConnectionLogic getInstance(){
		if(instance == null){
			instance = new ConnectionLogic();
		}
		
		return instance;
	}

	public void addRequest(SP_Mall_ConnectionTask req){
		if(requestQueue != null){
			requestQueue.addTask(req);
		}
	}
}
