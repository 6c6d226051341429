// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.core.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

/**
 * A rewarded video. A non-empty slot fills (load success with a fixed price, then render success);
 * showAd runs exposure, video start, reward, video completed, close. Callbacks are posted to the
 * main looper.
 */
public class VlionRewardedVideoAd {
    private static final double PRICE = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String slotId;
    private VlionRewardVideoListener listener;
    private boolean loaded;

    public VlionRewardedVideoAd(Activity activity, VlionSlotConfig config) {
        this.slotId = config.getSlotID();
    }

    public void setVlionRewardVideoListener(VlionRewardVideoListener listener) {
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

    public void showAd(Activity activity) {
        if (!loaded) {
            post(() -> listener.onAdShowFailure(new VlionAdError("10002", "rewarded video not loaded")));
            return;
        }
        loaded = false;
        post(() -> listener.onAdExposure());
        post(() -> listener.onVideoStart());
        post(() -> listener.onAdReward());
        post(() -> listener.onVideoCompleted());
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
