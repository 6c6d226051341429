/*
 * Wraps an Octopus interstitial ad as a WindMill custom interstitial adapter. loadAd takes the
 * placementId, builds the SDK ad with a listener that maps its load, show, click and close events
 * onto the base class's callbacks, and starts loading. showAd, isReady, notifyBiddingResult and
 * destroyAd then all act on that one stored ad. Readiness comes from the SDK's own isValid check
 * instead of a local flag.
 */
package com.luck.zy.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomInterstitialAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class ZYCustomerInterstitial extends WMCustomInterstitialAdapter {
    private final String TAG = getClass().getSimpleName();
    private InterstitialAd mInterstitialAd;

    private String mSlotId = "";

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverParam) {
        try {

            String slotId = (String) serverParam.get("placementId");
            Log.d(TAG, "loadAd:" + slotId);
            Log.i(TAG, "onAd loadCustomNetworkAd");
            if (TextUtils.isEmpty(slotId)) {
                // An empty or missing placementId fails at once with 80000, and no new SDK object
                // is built.
                Log.i(TAG, "SlotId is empty!");

                callLoadFail(new WMAdapterError(80000, "SlotId is empty!"));

            } else {

                // The listener reads mInterstitialAd back for the price. That read finds the ad
                // because loading starts only after this constructor returns and the field is
                // assigned.
                mInterstitialAd = new InterstitialAd(activity, slotId, new InterstitialAdListener() {
                    public void onAdClosed() {
                        Log.i(TAG, "onAdClosed");
                        callVideoAdClosed();
                    }

                    public void onAdClicked() {
                        Log.i(TAG, "onAdClicked");
                        callVideoAdClick();

                    }

                    public void onAdFailedToLoad(int errorCode) {
                        Log.i(TAG, "onAdFailedToLoad" + errorCode);
                        // The SDK's integer error code is passed through unchanged.
                        callLoadFail(new WMAdapterError(errorCode, "onAdFailedToLoad"));
                    }

                    public void onAdShown() {
                        Log.i(TAG, "onAdShown");
                        callVideoAdShow();
                    }

                    public void onAdLoaded() {
                        Log.i(TAG, "onAdLoaded");
                        try {
                            // If reading or converting the price throws, the error is only logged
                            // and the load is still reported as successful, without a bid price.
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(mInterstitialAd.getPrice())));
                        } catch (Exception e) {
                            Log.i(TAG, "onAdLoaded" + e.getMessage().toString());
                        }
                        callLoadSuccess();

                    }

                    public void onAdCacheLoaded() {
                        Log.i(TAG, "onAdCacheLoaded");
                    }
                });
                mInterstitialAd.openAdInNativeBrowser(true);
                mInterstitialAd.loadAd();


            }
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }

    }

    private void showInterstitial(Activity activity) {
        try {
            // A missing ad and an ad the SDK reports as not valid both become a play error instead
            // of an exception.
            if (mInterstitialAd != null && mInterstitialAd.isValid()) {
                mInterstitialAd.show(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));


            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));

        }

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        showInterstitial(activity);

    }

    @Override
    public boolean isReady() {
        return mInterstitialAd != null && mInterstitialAd.isValid();
    }

    @Override
    public void notifyBiddingResult(boolean isWinBid, String winPrice) {
        Log.d(TAG, "notifyBiddingResult:" + isWinBid + ":" + winPrice);
        if (null != mInterstitialAd) {
            // The price may come as a decimal such as "12.5", or empty when there is none.
            int price = TextUtils.isEmpty(winPrice) ? 0 : (int) Double.parseDouble(winPrice);
            // The int cast truncates, so "12.9" is sent as 12. A loss also sends the fixed code
            // "102" and an empty string. Neither notice is sent when no ad was built.
            if (isWinBid) {
                mInterstitialAd.sendWinNotice(price);
            } else {
                mInterstitialAd.sendLossNotice(price, "102", "");
            }

        }
    }

    @Override
    public void destroyAd() {
        // Safe to call before any load; it only destroys an ad that was built.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }
}
