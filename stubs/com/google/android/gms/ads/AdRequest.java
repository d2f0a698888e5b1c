/* Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest) and its Builder. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Ignored in this stub; no test device is recorded.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
