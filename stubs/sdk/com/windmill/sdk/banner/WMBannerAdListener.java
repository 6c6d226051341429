// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.banner;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/** Banner callbacks; the project implements them but shows no WindMill banner. */
public interface WMBannerAdListener {
    void onAdAutoRefreshFail(WindMillError error, String placementId);

    void onAdAutoRefreshed(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdLoadError(WindMillError error, String placementId);

    void onAdLoadSuccess(String placementId);

    void onAdShown(AdInfo adInfo);
}
