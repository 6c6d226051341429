// Stand-in for the Octopus ad SDK (com.octopus.ad), which can't be had here: only the members this project calls.
package com.octopus.ad;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdCacheLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
