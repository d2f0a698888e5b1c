/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward.RewardedVideoAd):
 * a load reports "no fill" (error code 3) to the listener on the main looper; nothing is ever
 * loaded, so there is nothing to show.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final int ERROR_CODE_NO_FILL = 3;
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        Log.i("RewardedVideoAd", "user " + userId);
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Always fails with no fill in this stub, never loading an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Only logs; nothing is shown.
     */
    public void show() {
        Log.i("RewardedVideoAd", "nothing loaded to show");
    }
}
