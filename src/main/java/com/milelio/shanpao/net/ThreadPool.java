/*
 * Process-wide holder of one TaskQueue built with MAXCOUNT; Request adds each SendRequest to it
 * through addTask, and showDown asks the queue to terminate all its threads.
 */
package com.milelio.shanpao.net;

import com.milelio.shanpao.tool.LogX;
import com.utils.threadpool.TaskObject;
import com.utils.threadpool.TaskQueue;

public class ThreadPool {
	
	private static final String TAG = "ThreadPool";
	private static final int MAXCOUNT = 4;
	
	private TaskQueue taskQueue = new TaskQueue(MAXCOUNT);
	private static ThreadPool threadPool;
	
	private ThreadPool() {

	}
	
	public static ThreadPool getInstance() {
		// Locks on every call, so concurrent first calls still create only one instance.
		synchronized (ThreadPool.class) {
			if (threadPool == null) {
				threadPool = new ThreadPool();
			}
		}
		return threadPool;
	}
	
	/**
	 * 在线程池中添加任务对象
	 * 
	 * @param task
	 */
	public void addTask(TaskObject task) {
		if (taskQueue != null) {
			taskQueue.addTask(task);
		} else {
			LogX.e(TAG, "task is null");
		}
	}
	
	/** 退出所有线程 */
	public void showDown() {
		if (taskQueue != null) {
			taskQueue.terminateAllThread();
		} else {
			LogX.e(TAG, "task is null");
		}
	}
	
}
