/* Stand-in for Facebook Audience Network's Ad (com.facebook.ads.Ad): what an ad callback names. */
package com.facebook.ads;

public interface Ad {
}
