// Stand-in for the Octopus ad SDK (com.octopus.ad), which can't be had here: only the members this project calls.
package com.octopus.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A splash ad: constructing it loads the slot, and showAd puts a plain "广告" view into the
 * container given here, then runs shown and closed (closing removes the view). Callbacks are
 * posted to the main looper, so they arrive after the constructor has returned.
 */
public class SplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String slotId;
    private final ViewGroup container;
    private SplashAdListener listener;
    private boolean valid;
    private View adView;

    public SplashAd(Activity activity, String slotId, ViewGroup container, SplashAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.container = container;
        this.listener = listener;
        if (slotId == null || slotId.isEmpty()) {
            post(() -> listener.onAdFailedToLoad(Octopus.ERROR_EMPTY_SLOT));
            return;
        }
        main.post(() -> valid = true);
        post(() -> listener.onAdLoaded());
        post(() -> listener.onAdCacheLoaded());
    }

    /** True from a successful load until shown or destroyed. */
    public boolean isValid() {
        return valid;
    }

    public void showAd() {
        if (!valid || container == null) return;
        valid = false;
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(3, 169, 244));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        post(() -> listener.onAdShown());
        post(() -> {
            removeAdView();
            listener.onAdClosed();
        });
    }

    public int getPrice() {
        return Octopus.PRICE;
    }

    public void sendWinNotice(int price) {
        Log.d("Octopus", "win notice " + slotId + ": " + price);
    }

    public void sendLossNotice(int price, String reason, String winner) {
        Log.d("Octopus", "loss notice " + slotId + ": " + price + ", " + reason + ", " + winner);
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        valid = false;
        removeAdView();
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
