/*
 * Stand-in for MoPub's SDK entry (com.mopub.common.MoPub): initialisation reports finished on the
 * main looper; there is nothing to initialise.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}
