/*
 * Base Runnable that sets the running thread's priority.
 */
package cn.fenlanix.hw05.thread.task;

import cn.fenlanix.hw05.thread.ThreadPriority;

/**
 * A task for GeekThreadManager; subclasses call super.run() first, which sets the thread's priority.
 */
public class GeekThread implements Runnable {
    private final ThreadPriority priority;

    public GeekThread(ThreadPriority priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        // Pool threads are reused, so the priority is set at the start of every task rather than
        // once per thread.
        Thread.currentThread().setPriority(priority.getJavaPriority());
    }
}
