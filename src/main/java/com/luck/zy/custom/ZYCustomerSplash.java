/*
 * Wraps an Octopus splash ad as a WindMill custom splash adapter. loadAd builds the SDK splash
 * from the placementId and the container it is given, together with a listener that maps load,
 * show, click and close events onto the base class's callbacks. No separate load call is made
 * after construction. showAd then asks the stored ad to show itself, and isReady, the bidding
 * notices and destroyAd all use that same object.
 */
package com.luck.zy.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class ZYCustomerSplash extends WMCustomSplashAdapter {
    private final String TAG = getClass().getSimpleName();
    private SplashAd mSplashAd;
    private String mSlotId = "";

    /**
     * Shows the splash; the SDK draws into the container given at
     * construction, so the activity is not used.
     */
    private void showSplash(Activity activity) {
        try {
            if (mSplashAd != null && mSplashAd.isValid()) {
                 
                mSplashAd.showAd();
            } else {
                // Showing before a valid ad exists is reported through the show-error callback with
                // a play-error code.
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));

            }
        } catch (Throwable e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));

        }

    }

    @Override
    public boolean isReady() {
        // Readiness depends only on the SDK's isValid, not on any flag kept here.
        return mSplashAd != null && mSplashAd.isValid();
    }

    @Override
    public void notifyBiddingResult(boolean isWinBid, String winPrice) {
        Log.d(TAG, "notifyBiddingResult:" + isWinBid + ":" + winPrice);
        if (null != mSplashAd) {
            // The price may come as a decimal such as "12.5", or empty when there is none.
            int price = TextUtils.isEmpty(winPrice) ? 0 : (int) Double.parseDouble(winPrice);
            // The int cast truncates, so "12.9" is sent as 12. A loss also sends the fixed code
            // "102" and an empty string. Neither notice is sent when no ad was built.
            if (isWinBid) {
                mSplashAd.sendWinNotice(price);
            } else {
                mSplashAd.sendLossNotice(price, "102", "");
            }

        }
    }

    @Override
    public void destroyAd() {
        // Safe to call before any load; it only destroys an ad that was built.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }

    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, Map<String, Object> map1, Map<String, Object> serverParam) {
        try {

            String slotId = (String) serverParam.get("placementId");
            Log.d(TAG, "loadAd:" + slotId);
            Log.i(TAG, "onAd loadCustomNetworkAd");
            // An empty or missing placementId fails at once with 80000, and no SDK object is
            // built.
            if (TextUtils.isEmpty(slotId)) {
                 
                callLoadFail(new WMAdapterError(80000, "SlotId is empty!"));

            } else {
                SplashAdListener listener = new SplashAdListener() {
                    public void onAdLoaded() {
                        Log.i(TAG, "onAdLoaded");
                        // The SDK's price is passed on as a string, so 12.5 becomes "12.5", before
                        // load success is reported.
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(mSplashAd.getPrice())));
                        callLoadSuccess();

                    }

                    public void onAdCacheLoaded() {
                        Log.i(TAG, "onAdCacheLoaded");
                    }

                    public void onAdShown() {
                        Log.i(TAG, "onAdShown");
                       
                        callSplashAdShow();

                    }

                    public void onAdFailedToLoad(int errorCode) {
                        Log.i(TAG, "onAdFailedToLoad:" + errorCode);
                         
                        // The SDK's integer error code is passed through unchanged.
                        callLoadFail(new WMAdapterError(errorCode, "onAdFailedToLoad"));
 
                    }

                    public void onAdClosed() {
                        Log.i(TAG, "onAdClosed");
                        callSplashAdClosed();

                    }

                    public void onAdClicked() {
                        Log.i(TAG, "onAdClicked");
                       
                        callSplashAdClick();

                    }

                    // Countdown ticks are only logged; the end of the splash is reported by
                    // onAdClosed.
                    public void onAdTick(long millisUntilFinished) {
                        Log.i(TAG, "onAdTick " + millisUntilFinished);
                    }
                };
                // This is the last step; mSplashAd is assigned only once the constructor returns,
                // and onAdLoaded reads it back for the price.
                mSplashAd = new SplashAd(activity, slotId, container, listener);

            }
        } catch (Throwable e) {
            // Any Throwable from reading parameters or building the ad becomes a load failure with
            // the adapter load error code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }


    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map) {
        // The container and the show parameters passed here are not used.
        showSplash(activity);
    }
}
