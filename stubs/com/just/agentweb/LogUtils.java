/*
 * Stand-in for AgentWeb's log helper (com.just.agentweb.LogUtils): writes to android.util.Log.
 */
package com.just.agentweb;

import android.util.Log;

public class LogUtils {

    /**
     * Logs every call here, whereas the library's LogUtils logs only when AgentWeb's debug flag is
     * on.
     */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
