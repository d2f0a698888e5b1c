/* Stand-in for MoPub's SdkConfiguration (com.mopub.common.SdkConfiguration) and its Builder. */
package com.mopub.common;

public class SdkConfiguration {

    public static class Builder {
        /**
         * The ad unit id is dropped here, whereas the SDK's builder keeps it in the configuration
         * it builds.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
