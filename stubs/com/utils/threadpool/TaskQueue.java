// Stand-in for the unserved library com.utils.threadpool: a bounded pool of worker threads that run
// TaskObjects in arrival order. Each task gets a TimerTask that reports a timeout through
// onTaskResponse(1); the task schedules it itself (startTimeoutTimer) and it is stopped after the run.
package com.utils.threadpool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

public class TaskQueue {
    private final int maxCount;
    private final LinkedList<TaskObject> tasks = new LinkedList<>();
    private final List<Thread> workers = new ArrayList<>();
    private int idle = 0;

    public TaskQueue(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
    }

    public synchronized void addTask(TaskObject task) {
        if (task == null) {
            return;
        }
        tasks.addLast(task);
        if (idle == 0 && workers.size() < maxCount) {
            Thread t = new Thread(this::work, "TaskQueue-" + workers.size());
            t.setDaemon(true);
            workers.add(t);
            t.start();
        } else {
            notify();
        }
    }

    /** Cancels waiting tasks and stops every worker; later addTask calls start new workers. */
    public synchronized void terminateAllThread() {
        for (TaskObject t : tasks) {
            t.onCancelTask();
        }
        tasks.clear();
        for (Thread t : workers) {
            t.interrupt();
        }
        workers.clear();
        idle = 0;
        notifyAll();
    }

    private void work() {
        Thread self = Thread.currentThread();
        while (true) {
            final TaskObject task;
            synchronized (this) {
                while (tasks.isEmpty()) {
                    if (!workers.contains(self)) {
                        return;
                    }
                    idle++;
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    } finally {
                        idle = Math.max(0, idle - 1);
                    }
                }
                if (!workers.contains(self)) {
                    return;
                }
                task = tasks.removeFirst();
            }
            task.setTimeoutTask(new TimerTask() {
                @Override
                public void run() {
                    task.onTaskResponse(1);
                }
            });
            try {
                task.runTask();
            } catch (InterruptedException e) {
                task.onCancelTask();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                task.stopTimeoutTimer();
            }
        }
    }
}
