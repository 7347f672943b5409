// Stand-in for the unserved library com.utils.threadpool: a task run by TaskQueue.
package com.utils.threadpool;

import java.util.TimerTask;

public interface TaskObject {
    void runTask() throws InterruptedException;

    void onCancelTask();

    /** code 1 = timed out while running, 2 = timed out while waiting */
    void onTaskResponse(int code);

    void setTimeoutTask(TimerTask timerTask);

    void startTimeoutTimer();

    void stopTimeoutTimer();
}
