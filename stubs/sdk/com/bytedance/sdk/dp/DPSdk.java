// Stand-in for the DP short-video SDK (com.bytedance.sdk.dp), which can't be had here: only the members this project calls.
package com.bytedance.sdk.dp;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** init records, start reports success once init ran, factory() makes the draw feed. */
@SuppressWarnings("deprecation")
public final class DPSdk {
    private static volatile boolean initialised;
    private static volatile DPSdkConfig config;

    private static final IDPWidgetFactory FACTORY = params -> new IDPWidget() {
        // One fragment per widget, so repeated reads hand back the same feed.
        private final Fragment fragment = new DPDrawFragment();

        @Override
        public Fragment getFragment2() {
            return fragment;
        }
    };

    private DPSdk() {
    }

    /** One method, so Kotlin can write DPSdk.StartListener { isStart, msg -> }. */
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    public static void init(Context context, String settingsFileName, DPSdkConfig sdkConfig) {
        config = sdkConfig;
        initialised = true;
    }

    public static void start(StartListener listener) {
        boolean ok = initialised;
        // Reported on the main thread after start returns, as the real start is asynchronous.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onStartComplete(ok, ok ? "" : "DPSdk.init was not called"));
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
