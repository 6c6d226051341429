// Stand-in for the Octopus ad SDK (com.octopus.ad), which can't be had here: only the members this project calls.
package com.octopus.ad;

/** Passed with onRewarded; the project reads nothing from it. */
public class RewardItem {
}
