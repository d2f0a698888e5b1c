/*
 * Posts runnables to a Handler bound to the main looper, so any thread can put work on the UI
 * thread. The runnable is always queued, never run inline, even when the caller is already on the
 * main thread.
 */
package cn.fenlanix.hw05.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUI(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnUIDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
