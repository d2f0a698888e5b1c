/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent): the served Umeng jars
 * fail the JVM's verifier here. Events are logged, not sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
