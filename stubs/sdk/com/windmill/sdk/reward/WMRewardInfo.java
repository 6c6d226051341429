// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.reward;

/** Passed with onVideoRewarded; the project reads nothing from it. */
public class WMRewardInfo {
}
