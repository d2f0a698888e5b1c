/*
 * Stand-in for MoPub's MoPubRewardedVideos (com.mopub.mobileads.MoPubRewardedVideos): a load
 * reports NO_FILL, on the main looper, to the listener set by then; nothing is loaded to show.
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public static void showRewardedVideo(String adUnitId) {
        Log.i("MoPubRewardedVideos", "nothing loaded to show for " + adUnitId);
    }
}
