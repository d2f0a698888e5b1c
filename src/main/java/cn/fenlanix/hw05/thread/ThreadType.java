/*
 * Keys the pools of GeekThreadManager; each value gets its own pool.
 */
package cn.fenlanix.hw05.thread;

/**
 * Which pool of GeekThreadManager runs a task.
 */
public enum ThreadType {
    NORMAL_THREAD
}
