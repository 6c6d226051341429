// Stand-in for the DJX drama SDK (com.bytedance.sdk.djx), which can't be had here: only the members this project calls.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.djx.model.DJXError;

import java.io.IOException;

/** init records, start reports success once init ran, service() serves the drama catalog. */
public final class DJXSdk {
    private static final String TAG = "DJXSdk";

    private static final IDJXService SERVICE = new CatalogDramaService();
    private static volatile boolean initialised;
    private static volatile DJXSdkConfig config;

    private DJXSdk() {
    }

    /** One method, so Kotlin can pass a lambda to start. */
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message, DJXError error);
    }

    public static void init(Context context, String settingsFileName, DJXSdkConfig sdkConfig) {
        config = sdkConfig;
        // The real SDK reads its settings from this asset; the stand-in needs nothing from it, so a
        // missing file is only logged.
        try {
            context.getAssets().open(settingsFileName).close();
            Log.d(TAG, "settings asset found: " + settingsFileName);
        } catch (IOException e) {
            Log.w(TAG, "settings asset not found, going on without it: " + settingsFileName);
        }
        initialised = true;
    }

    public static void start(StartListener listener) {
        boolean ok = initialised;
        // Reported on the main thread after start returns, as the real start is asynchronous.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onStartComplete(true, "", null);
            } else {
                listener.onStartComplete(false, "DJXSdk.init was not called",
                        new DJXError(CatalogDramaService.ERROR_NOT_INITIALISED, "DJXSdk.init was not called"));
            }
        });
    }

    /** Serves whether or not start ran: the catalog is local, so there is nothing to wait for. */
    public static IDJXService service() {
        return SERVICE;
    }
}
