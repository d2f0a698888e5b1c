/*
 * Keeps the last button id and tap time in static fields. A tap counts as fast only when it is on
 * the same id and less than 1000 ms after the previous tap.
 */
package cn.fenlanix.hw05.utils;

import android.os.SystemClock;

/**
 * Tells a second tap on the same button within a second apart.
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastButtonId == buttonId && now - lastClickTime < DIFF;
        // Updated on every call, fast or not. Taps 600 ms apart on one id therefore keep being
        // reported as fast.
        lastButtonId = buttonId;
        lastClickTime = now;
        return fast;
    }
}
