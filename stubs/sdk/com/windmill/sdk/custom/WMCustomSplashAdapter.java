// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

/** Base of a custom network's splash adapter; each callXxx goes to eventListener. */
public abstract class WMCustomSplashAdapter {
    public WMCustomEventListener eventListener;

    public abstract void loadAd(Activity activity, ViewGroup container, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup container, Map<String, Object> showParams);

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

    public final void callSplashAdShow() {
        report("callSplashAdShow");
    }

    public final void callSplashAdClick() {
        report("callSplashAdClick");
    }

    public final void callSplashAdClosed() {
        report("callSplashAdClosed");
    }

    public final void callSplashAdShowError(WMAdapterError error) {
        report("callSplashAdShowError", error);
    }

    /**
     * With no eventListener set, the call is dropped silently, whereas the real SDK hands it to
     * its mediation; a host must set the listener to see any splash result.
     */
    private void report(String callback, Object... args) {
        if (eventListener != null) eventListener.onEvent(callback, args);
    }
}
