// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * A rewarded video. A non-empty placement fills; show runs play start, rewarded, play end and
 * closed. Callbacks are posted to the main looper and go to whichever listener is set when they
 * run, since the callers swap or clear it between load and show.
 */
public class WMRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public WMRewardAdListener getRewardedAdListener() {
        return listener;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    /** True from a successful load until the ad is shown. */
    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        String id = request.placementId;
        if (id == null || id.isEmpty()) {
            post(() -> listener.onVideoAdLoadError(
                    new WindMillError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placement id is empty"), id));
            return;
        }
        main.post(() -> ready = true);
        post(() -> listener.onVideoAdLoadSuccess(id));
    }

    public void show(Activity activity, HashMap<String, String> options) {
        String id = request.placementId;
        if (!ready) {
            post(() -> listener.onVideoAdPlayError(
                    new WindMillError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "reward ad not ready"), id));
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(id, request.options);
        post(() -> listener.onVideoAdPlayStart(info));
        post(() -> listener.onVideoRewarded(info, new WMRewardInfo()));
        post(() -> listener.onVideoAdPlayEnd(info));
        post(() -> listener.onVideoAdClosed(info));
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
