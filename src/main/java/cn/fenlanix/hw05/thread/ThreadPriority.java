/*
 * Maps task priorities to Java thread priorities, read by GeekThread when it starts.
 */
package cn.fenlanix.hw05.thread;

/**
 * Priority a GeekThread runs at.
 */
public enum ThreadPriority {
    NORMAL(Thread.NORM_PRIORITY);

    private final int javaPriority;

    ThreadPriority(int javaPriority) {
        this.javaPriority = javaPriority;
    }

    public int getJavaPriority() {
        return javaPriority;
    }
}
