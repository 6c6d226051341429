// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.custom;

import android.app.Activity;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/** Base of a custom network's rewarded-video adapter; each callXxx goes to eventListener. */
public abstract class WMCustomRewardAdapter {
    public WMCustomEventListener eventListener;

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> showParams);

    public abstract boolean isReady();

    public abstract void notifyBiddingResult(boolean isWin, String price);

    public abstract void destroyAd();

    public final void callLoadSuccess() {
        report("callLoadSuccess");
    }

    public final void callLoadFail(WMAdapterError error) {
        report("callLoadFail", error);
    }

    public final void callLoadBiddingSuccess(BidPrice price) {
        report("callLoadBiddingSuccess", price);
    }

    public final void callVideoAdShow() {
        report("callVideoAdShow");
    }

    public final void callVideoAdClick() {
        report("callVideoAdClick");
    }

    public final void callVideoAdClosed() {
        report("callVideoAdClosed");
    }

    public final void callVideoAdPlayError(WMAdapterError error) {
        report("callVideoAdPlayError", error);
    }

    public final void callVideoAdReward(boolean rewarded) {
        report("callVideoAdReward", rewarded);
    }

    public final void callVideoAdPlayComplete() {
        report("callVideoAdPlayComplete");
    }

    public final void callVideoAdSkipped() {
        report("callVideoAdSkipped");
    }

    /**
     * With no eventListener set, every call, the reward included, is dropped silently, whereas the
     * real SDK hands it to its mediation; a host must set the listener to see results.
     */
    private void report(String callback, Object... args) {
        if (eventListener != null) eventListener.onEvent(callback, args);
    }
}
