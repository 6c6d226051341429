// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    final String placementId;
    final Map<String, Object> options;
    private boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.options = options;
    }

    public boolean getDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    /** When set, the ad view stays in its container after close, until destroy. */
    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }
}
