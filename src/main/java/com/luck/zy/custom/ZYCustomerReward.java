/*
 * Wraps an Octopus rewarded video ad as a WindMill custom reward adapter. loadAd builds the SDK ad
 * with a listener that maps reward, play-complete, show, click, close and load events onto the
 * base class's callbacks. It then turns on opening in the native browser and starts the load.
 * showAd, isReady, notifyBiddingResult and destroyAd all act on that one stored ad, and readiness
 * comes from the SDK's isValid check.
 */
package com.luck.zy.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.octopus.ad.RewardItem;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomRewardAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class ZYCustomerReward extends WMCustomRewardAdapter {
    private final String TAG = getClass().getSimpleName();
    private String mSlotId = "";
    private RewardVideoAd mRewardVideoAd;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverParam) {
        try {

            String slotId = (String) serverParam.get("placementId");
            Log.d(TAG, "loadAd:" + slotId);
            Log.i(TAG, "onAd loadCustomNetworkAd");
            if (TextUtils.isEmpty(slotId)) {
                
                callLoadFail(new WMAdapterError(80000, "SlotId is empty!"));
                // This return is needed because the load calls come after the try block; without
                // it they would run on a previous ad or on null.
                return;

            } else {

                mRewardVideoAd = new RewardVideoAd(activity, slotId, new RewardVideoAdListener() {
                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        // The RewardItem is ignored, and each onRewarded is reported as a granted
                        // reward.
                        callVideoAdReward(true);
                        Log.i(TAG, "onRewarded");
                      
                    }

                    @Override
                    public void onRewardVideoAdClosed() {
                        Log.i(TAG, "onAdClosed");
                       
                        // The SDK reports close, play completion and reward as separate events,
                        // and each one maps to its own base-class callback.
                        callVideoAdClosed();

                    }

                    @Override
                    public void onRewardVideoAdShown() {
                        Log.i(TAG, "onAdShown");
                       
                        callVideoAdShow();


                    }

                    @Override
                    public void onRewardVideoAdFailedToLoad(int errorCode) {
                        Log.i(TAG, "onAdFailedToLoad" + errorCode);
                        // The SDK's integer error code is passed through unchanged.
                        callLoadFail(new WMAdapterError(errorCode, "onAdFailedToLoad"));
                    }

                    @Override
                    public void onRewardVideoAdLoaded() {
                        Log.i(TAG, "onAdLoaded");
                        // The null check guards the price read. If building the bid price throws,
                        // the error is logged and the load still succeeds without a bid.
                        if (null != mRewardVideoAd) {
                            try {
                                callLoadBiddingSuccess(new BidPrice(String.valueOf(mRewardVideoAd.getPrice())));
                            } catch (Exception e) {
                                Log.i(TAG, "onAdLoaded" + e.getMessage().toString());
                            }
                        }
                        callLoadSuccess();

                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.i(TAG, "onAdCacheLoaded");

                    }

                    @Override
                    public void onRewardVideoAdClicked() {
                        Log.i(TAG, "onAdClicked");
                       
                        callVideoAdClick();

                    }

                    @Override
                    public void onRewardVideoAdComplete() {
                        Log.i(TAG, "onRewardVideoAdComplete");
                        
                        // Play completion is reported on its own, apart from the reward and the
                        // close.
                        callVideoAdPlayComplete();

                    }
                });
                 

            }
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
            // This return keeps the load step below from running after a failure here, when
            // mRewardVideoAd may be null.
            return;
        }
        // These run after the try block, so they are reached only when the ad was built.
        mRewardVideoAd.openAdInNativeBrowser(true);
        mRewardVideoAd.loadAd();

    }

    private void showReward(Activity activity) {
        try {
            // A missing ad and an ad the SDK reports as not valid both become a play error instead
            // of an exception.
            if (mRewardVideoAd != null && mRewardVideoAd.isValid()) {
                mRewardVideoAd.show(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));

            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));

        }

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        // The two maps are ignored; only the activity is passed on.
        showReward(activity);

    }

    @Override
    public boolean isReady() {
        return mRewardVideoAd != null && mRewardVideoAd.isValid();
    }

    @Override
    public void notifyBiddingResult(boolean isWinBid, String winPrice) {
        Log.d(TAG, "notifyBiddingResult:" + isWinBid + ":" + winPrice);
        if (null != mRewardVideoAd) {
            // The price may come as a decimal such as "12.5", or empty when there is none.
            int price = TextUtils.isEmpty(winPrice) ? 0 : (int) Double.parseDouble(winPrice);
            // The int cast truncates, so "12.9" is sent as 12. A loss also sends the fixed code
            // "102" and an empty string. Neither notice is sent when no ad was built.
            if (isWinBid) {
                mRewardVideoAd.sendWinNotice(price);
            } else {
                mRewardVideoAd.sendLossNotice(price, "102", "");
            }

        }
    }

    @Override
    public void destroyAd() {
        // Safe to call before any load; it only destroys an ad that was built.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
        }
    }
}
