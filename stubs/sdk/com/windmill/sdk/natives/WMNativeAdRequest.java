// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.natives;

import java.util.Map;

public class WMNativeAdRequest {
    final String placementId;
    final Map<String, Object> options;

    /**
     * userId and adCount are ignored: this stub always fills one ad per load, where the SDK may
     * return up to adCount ads.
     */
    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.options = options;
    }
}
