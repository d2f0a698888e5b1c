/*
 * Stand-in for MoPub's MoPubReward (com.mopub.common.MoPubReward): the reward of a watched video.
 */
package com.mopub.common;

/**
 * This reward is empty, while the SDK's MoPubReward carries a label and an amount.
 */
public class MoPubReward {
}
