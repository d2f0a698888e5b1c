/*
 * Stand-in for Facebook Audience Network's NativeBannerAd (com.facebook.ads.NativeBannerAd): every
 * load reports an error ("no fill") on the main looper; it never has content to show.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        // Always fails with no fill in this stub rather than fetching an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * Does nothing in this stub; no views are registered for clicks.
     */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
    }
}
