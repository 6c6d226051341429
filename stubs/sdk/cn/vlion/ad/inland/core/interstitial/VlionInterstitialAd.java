// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.core.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

/**
 * An interstitial. A non-empty slot fills (load success with a fixed price, then render success);
 * showAd runs exposure then close. Callbacks are posted to the main looper.
 */
public class VlionInterstitialAd {
    private static final double PRICE = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String slotId;
    private VlionInterstitialListener listener;
    private boolean loaded;

    public VlionInterstitialAd(Activity activity, VlionSlotConfig config) {
        this.slotId = config.getSlotID();
    }

    public void setVlionInterstitialListener(VlionInterstitialListener listener) {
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

    public void showAd() {
        if (!loaded) {
            post(() -> listener.onAdShowFailure(new VlionAdError("10002", "interstitial ad not loaded")));
            return;
        }
        loaded = false;
        post(() -> listener.onAdExposure());
        post(() -> listener.onAdClose());
    }

    public void notifyWinPrice() {
        Log.d("Vlion", "win price " + slotId);
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
