/* Stand-in for Facebook Audience Network's AdSize (com.facebook.ads.AdSize): the banner size used. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
