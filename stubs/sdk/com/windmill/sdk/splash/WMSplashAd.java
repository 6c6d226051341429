// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * A splash ad. A non-empty placement fills; showing puts a plain "广告" view in the container and
 * runs present then close. Callbacks are posted to the main looper, as the real SDK calls back later.
 */
public class WMSplashAd {
    // Loaded, unshown splashes are kept per placement: the callers ask a fresh WMSplashAd for the
    // same placement whether it is ready, and show what another instance loaded.
    private static final Set<String> LOADED = new HashSet<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final WMSplashAdRequest request;
    private WMSplashAdListener listener;
    private View adView;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public boolean isReady() {
        return LOADED.contains(request.placementId);
    }

    public void loadAdOnly() {
        load(null);
    }

    public void loadAdAndShow(ViewGroup container) {
        load(container);
    }

    private void load(ViewGroup showIn) {
        String id = request.placementId;
        if (id == null || id.isEmpty()) {
            post(() -> listener.onSplashAdFailToLoad(
                    new WindMillError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placement id is empty"), id));
            return;
        }
        main.post(() -> {
            LOADED.add(id);
            if (listener != null) listener.onSplashAdSuccessLoad(id);
            if (showIn != null) showAd(showIn);
        });
    }

    public void showAd(ViewGroup container) {
        String id = request.placementId;
        if (!isReady() || container == null) {
            post(() -> listener.onSplashAdFailToLoad(
                    new WindMillError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "splash ad not ready"), id));
            return;
        }
        LOADED.remove(id);
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        AdInfo info = new AdInfo(id, request.options);
        post(() -> listener.onSplashAdSuccessPresent(info));
        post(() -> {
            if (!request.getDisableAutoHideAd()) removeAdView();
            listener.onSplashClosed(info, null);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        removeAdView();
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    /** Runs a callback later, unless there is no listener by then (none given, or destroyed). */
    private void post(Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
