/*
 * Runnable adapter that invokes an Action on run(); SingleThreadScheduler creates it with mode 0.
 */
package app.core4;

import app.tasks.Action;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Action task;

    public TaskRunnable(Action task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every mode, including unknown values, invokes the task exactly once, so the chosen mode
        // does not change the outcome.
        switch (this.mode) {
            case 0:
                this.task.invoke();
                return;
            case 1:
                this.task.invoke();
                return;
            default:
                this.task.invoke();
                return;
        }
    }
}
