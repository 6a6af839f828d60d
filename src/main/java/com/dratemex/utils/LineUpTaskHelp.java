/*
 * A one-at-a-time task queue: addTask queues a task and starts it when nothing runs; the listener
 * runs each task through exNextTask, and exOk marks it done so the next one starts (noTask when the
 * queue is empty).
 */
package com.dratemex.utils;

import com.dratemex.model.ConsumptionTask;

import java.util.LinkedList;

public class LineUpTaskHelp {

    private static LineUpTaskHelp instance;

    private final LinkedList<ConsumptionTask> tasks = new LinkedList<>();
    private ConsumptionTask running;
    private OnTaskListener onTaskListener;

    public interface OnTaskListener {
        void exNextTask(ConsumptionTask consumptionTask);

        void noTask();
    }

    public static synchronized LineUpTaskHelp getInstance() {
        if (instance == null) {
            instance = new LineUpTaskHelp();
        }
        return instance;
    }

    public void setOnTaskListener(OnTaskListener onTaskListener) {
        this.onTaskListener = onTaskListener;
    }

    public void addTask(ConsumptionTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        next();
    }

    /**
     * Marks the task done and starts the next queued one.
     */
    public void exOk(ConsumptionTask task) {
        synchronized (tasks) {
            tasks.remove(task);
            if (running == task) {
                running = null;
            }
        }
        next();
    }

    private void next() {
        ConsumptionTask task;
        synchronized (tasks) {
            if (running != null || onTaskListener == null) {
                return;
            }
            task = tasks.peek();
            running = task;
        }
        if (task == null) {
            onTaskListener.noTask();
        } else {
            onTaskListener.exNextTask(task);
        }
    }
}
