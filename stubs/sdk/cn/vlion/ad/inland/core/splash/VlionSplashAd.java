// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.core.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

/**
 * A splash ad. A non-empty slot fills (load success with a fixed price, then render success);
 * showAd puts a plain "广告" view into the container and runs exposure then close (closing removes
 * the view). Callbacks are posted to the main looper.
 */
public class VlionSplashAd {
    private static final double PRICE = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String slotId;
    private VlionSplashListener listener;
    private boolean loaded;
    private View adView;

    public VlionSplashAd(Activity activity, VlionSlotConfig config) {
        this.activity = activity;
        this.slotId = config.getSlotID();
    }

    public void setVlionSplashListener(VlionSplashListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (slotId == null || slotId.isEmpty()) {
            post(() -> listener.onAdLoadFailure(new VlionAdError("10001", "slot id is empty")));
            return;
        }
        main.post(() -> loaded = true);
        post(() -> listener.onAdLoadSuccess(PRICE));
        post(() -> listener.onAdRenderSuccess());
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            post(() -> listener.onAdShowFailure(new VlionAdError("10002", "splash ad not loaded")));
            return;
        }
        loaded = false;
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(76, 175, 80));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        post(() -> listener.onAdExposure());
        post(() -> {
            removeAdView();
            listener.onAdClose();
        });
    }

    public void notifyWinPrice() {
        Log.d("Vlion", "win price " + slotId);
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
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
