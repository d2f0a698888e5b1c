/* Stand-in for Facebook Audience Network's AdOptionsView (com.facebook.ads.AdOptionsView): an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        // Ignores the ad and layout and shows no AdChoices icon.
        super(context);
    }
}
