/*
 * Runs each Action on a single background thread by wrapping it in a mode-0 TaskRunnable, so tasks
 * execute one at a time in the order they were submitted.
 */
package app.core4;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.tasks.Action;

import push.executors.TaskExecutor;

public final class SingleThreadScheduler implements TaskExecutor {
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    @Override
    public final void execute(Action task) {
        TaskRunnable runnable = new TaskRunnable(task, 0);
        this.executor.submit(runnable);
    }
}
