/*
 * Stand-in for the Facebook SDK's entry point (com.facebook.FacebookSdk): nothing to set up here.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    /**
     * Only logs here; Facebook's call initializes the SDK.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
