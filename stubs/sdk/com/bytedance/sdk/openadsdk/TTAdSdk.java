// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the members this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Records the config at init; start reports success once init ran with an app id, as the SDK does. */
public final class TTAdSdk {
    public static final int ERROR_NOT_INITIALISED = 4000;
    public static final int ERROR_NO_APP_ID = 4001;

    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        TTAdConfig c = config;
        // Reported on the main thread after start returns, as the real start is asynchronous.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c == null) {
                callback.fail(ERROR_NOT_INITIALISED, "TTAdSdk.init was not called");
            } else if (c.getAppId() == null || c.getAppId().isEmpty()) {
                callback.fail(ERROR_NO_APP_ID, "empty appId");
            } else {
                callback.success();
            }
        });
    }
}
