/*
 * Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.reward.RewardItem): the
 * reward a watched video earns.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
