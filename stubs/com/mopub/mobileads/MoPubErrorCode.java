/* Stand-in for MoPub's MoPubErrorCode (com.mopub.mobileads.MoPubErrorCode): the failure the stand-ins report. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * This is the only value here; the SDK's enum holds many more failure codes.
     */
    NO_FILL
}
