// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A native ad request. Loading a non-empty placement fills one WMNativeAdData; the load callback is
 * posted to the main looper.
 */
public class WMNativeAd {
    // The last unshown load is also kept per placement: the callers ask a fresh WMNativeAd for the
    // same placement whether data is ready.
    private static final Map<String, List<WMNativeAdData>> LOADED = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final WMNativeAdRequest request;
    private List<WMNativeAdData> dataList = Collections.emptyList();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    /** This request's ads, else what its placement has ready; never null. */
    public List<WMNativeAdData> getNativeADDataList() {
        if (dataList.isEmpty()) {
            List<WMNativeAdData> ready = LOADED.get(request.placementId);
            if (ready != null) return ready;
        }
        return dataList;
    }

    public void loadAd(NativeAdLoadListener listener) {
        // Never null: the Kotlin callers declare the placement id non-null.
        String id = request.placementId == null ? "" : request.placementId;
        main.post(() -> {
            if (id.isEmpty()) {
                listener.onError(new WindMillError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placement id is empty"), id);
                return;
            }
            dataList = Collections.singletonList(new WMNativeAdData(context, id, request.options));
            LOADED.put(id, dataList);
            listener.onFeedAdLoad(id);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        dataList = Collections.emptyList();
    }

    /** A shown ad is no longer ready for its placement. */
    static void shown(WMNativeAdData ad) {
        List<WMNativeAdData> ready = LOADED.get(ad.placementId);
        if (ready != null && ready.contains(ad)) LOADED.remove(ad.placementId);
    }
}
