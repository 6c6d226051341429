// Stand-in for the Octopus ad SDK (com.octopus.ad), which can't be had here: only the members this project calls.
package com.octopus.ad;

public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoCached();

    void onRewardVideoAdFailedToLoad(int errorCode);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewarded(RewardItem rewardItem);

    void onRewardVideoAdComplete();

    void onRewardVideoAdClosed();
}
