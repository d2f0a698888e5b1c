/*
 * Stand-in for Facebook Audience Network's banner view (com.facebook.ads.AdView): an empty view
 * whose every load reports an error ("no fill") on the main looper to the listener set by then.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        // Every load fails with no fill in this stub instead of requesting an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
