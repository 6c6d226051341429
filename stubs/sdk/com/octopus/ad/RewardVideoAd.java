// Stand-in for the Octopus ad SDK (com.octopus.ad), which can't be had here: only the members this project calls.
package com.octopus.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A rewarded video. A non-empty slot fills (loaded, then cached); show runs shown, rewarded,
 * complete, closed. Callbacks are posted to the main looper, so they arrive after the caller has
 * kept the ad.
 */
public class RewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String slotId;
    private RewardVideoAdListener listener;
    private boolean openInNativeBrowser;
    private boolean valid;

    public RewardVideoAd(Activity activity, String slotId, RewardVideoAdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {
        openInNativeBrowser = open;
    }

    public void loadAd() {
        if (slotId == null || slotId.isEmpty()) {
            post(() -> listener.onRewardVideoAdFailedToLoad(Octopus.ERROR_EMPTY_SLOT));
            return;
        }
        main.post(() -> valid = true);
        post(() -> listener.onRewardVideoAdLoaded());
        post(() -> listener.onRewardVideoCached());
    }

    /** True from a successful load until shown or destroyed. */
    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        if (!valid) return;
        valid = false;
        post(() -> listener.onRewardVideoAdShown());
        post(() -> listener.onRewarded(new RewardItem()));
        post(() -> listener.onRewardVideoAdComplete());
        post(() -> listener.onRewardVideoAdClosed());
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
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
