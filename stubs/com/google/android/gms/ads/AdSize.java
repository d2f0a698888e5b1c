/* Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads.AdSize): a width and height. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Width and height are not kept in this stub.
     */
    public AdSize(int width, int height) {
    }
}
