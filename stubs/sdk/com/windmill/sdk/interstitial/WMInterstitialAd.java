// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * An interstitial. A non-empty placement fills; show runs play start, play end and closed.
 * Callbacks are posted to the main looper and go to whichever listener is set when they run.
 */
public class WMInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public WMInterstitialAdListener getInterstitialAdListener() {
        return listener;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** True from a successful load until the ad is shown. */
    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        String id = request.placementId;
        if (id == null || id.isEmpty()) {
            post(() -> listener.onInterstitialAdLoadError(
                    new WindMillError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placement id is empty"), id));
            return;
        }
        main.post(() -> ready = true);
        post(() -> listener.onInterstitialAdLoadSuccess(id));
    }

    public void show(Activity activity, HashMap<String, String> options) {
        String id = request.placementId;
        if (!ready) {
            post(() -> listener.onInterstitialAdPlayError(
                    new WindMillError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "interstitial ad not ready"), id));
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(id, request.options);
        post(() -> listener.onInterstitialAdPlayStart(info));
        post(() -> listener.onInterstitialAdPlayEnd(info));
        post(() -> listener.onInterstitialAdClosed(info));
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
