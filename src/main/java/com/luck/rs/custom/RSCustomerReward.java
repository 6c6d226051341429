/*
 * Adapts a Vlion rewarded video ad to the WindMill custom reward adapter. loadAd builds the ad
 * from the server's placement id and registers a listener that forwards load, render, playback,
 * reward, skip, click and close events as WindMill calls. The isReady, isRender and isShow flags
 * link the steps: a load success marks the ad ready, and a showAd that arrives before rendering
 * completes only sets isShow, leaving onAdRenderSuccess to show the ad. showAd, isReady,
 * notifyBiddingResult and destroyAd act on the ad stored by the latest loadAd, so loadAd must come
 * first.
 */
package com.luck.rs.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.reward.VlionRewardVideoListener;
import cn.vlion.ad.inland.core.reward.VlionRewardedVideoAd;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomRewardAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义广告请求
 */
public class RSCustomerReward extends WMCustomRewardAdapter {
    private final String TAG = this.getClass().getSimpleName();
    private VlionRewardedVideoAd vlionRewardedVideoAd;
    private String mSlotId = "";
    /**
     * Set in onAdLoadSuccess after the bid is reported; isReady() needs it together with a stored
     * ad.
     */
    boolean isReady = false ;
    /**
     * Set by onAdRenderSuccess; it decides whether showReward shows now or defers the show.
     */
    boolean isRender = false ;
    /**
     * Marks a pending show. It changes what onAdRenderSuccess does and whether onAdRenderFailure
     * reports a play error or a load failure.
     */
    boolean isShow = false  ;
    @Override
    public void loadAd(Activity activity, Map<String, Object> map, Map<String, Object> serverParam) {
        try {
            // The slot id comes from the server parameters under "placementId". A missing value is
            // null and fails the empty check with code 80000, and a non-String value throws on the
            // cast and is caught below as an adapter load error.
            final String slotId = (String) serverParam.get("placementId");
            Log.d(TAG, "loadAd:" + slotId);
            Log.i(TAG, "onAd loadCustomNetworkAd");
            if (TextUtils.isEmpty(slotId)) {
                callLoadFail(new WMAdapterError(80000, "SlotId is empty!"));
                return;
            }
            VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder().
                    setSlotID(slotId).setSize(1080, 1920).setTolerateTime(5).setImageScale(2).build();
            // Each loadAd replaces the stored ad, while the flags keep whatever an earlier load
            // left.
            vlionRewardedVideoAd = new VlionRewardedVideoAd(activity, vlionSlotConfig);
            vlionRewardedVideoAd.setVlionRewardVideoListener(new VlionRewardVideoListener() {
                @Override
                public void onAdLoadSuccess(double price) {
                    Log.e(TAG," onAdLoadSuccess: price="+price);
                    Log.i(TAG, "onAdLoaded");
                    try {
                        // If anything here throws, the catch only logs. isReady then stays false
                        // and callLoadSuccess is never made. A win is notified only by
                        // notifyBiddingResult, once the auction has ended.
                        // The price goes over as the double's decimal string, for example 3.0
                        // becomes "3.0".
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                        isReady = true;
                        callLoadSuccess();
                    } catch (Exception e) {
                        Log.i(TAG, "onAdLoaded" + e.getMessage().toString());
                    }
                }
                @Override
                public void onAdLoadFailure(VlionAdError error) {
                    try {
                        Log.i(TAG, "onAdLoadFailure" + error.code + error.getFullErrorInfo());
                        // error.code is parsed as an int; a non-numeric code makes the parse
                        // throw, and the catch then reports -1.
                        callLoadFail(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                    } catch (Exception e) {
                        callLoadFail(new WMAdapterError(-1, "onAdFailedToLoad" ));
                    }
                }

                @Override
                public void onAdRenderSuccess() {
                    Log.i(TAG, "onAdRenderSuccess");
                    isRender=true;
                    if (isShow && vlionRewardedVideoAd !=null){
                        // The deferred show uses the activity given to loadAd, captured by this
                        // listener; the activity passed to showAd is not kept.
                        vlionRewardedVideoAd.showAd(activity);
                    }
                }

                @Override
                public void onAdRenderFailure(VlionAdError error) {
                    try {
                        Log.i(TAG, "onAdRenderFailure" + error.code + error.getFullErrorInfo());
                        // A show deferred until rendering fails as a play error.
                        if (isShow) callVideoAdPlayError(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                        else callLoadFail(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                    } catch (Exception e) {
                        if (isShow) callVideoAdPlayError(new WMAdapterError(-1, "onAdFailedToLoad" ));
                        else callLoadFail(new WMAdapterError(-1, "onAdFailedToLoad" ));
                    }
                }

                @Override
                public void onVideoStart() {
                    // Playback start is only logged; the show reaches WindMill through
                    // onAdExposure.
                    Log.i(TAG," onVideoStart:");
                }

                @Override
                public void onAdPlayFailure(VlionAdError error) {
                    try {
                        Log.i(TAG, "onAdPlayFailure" + error.code + error.getFullErrorInfo());
                        // Failures during playback reach WindMill as play errors, with -1 when the
                        // code is not numeric.
                        callVideoAdPlayError(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                    } catch (Exception e) {
                        callVideoAdPlayError(new WMAdapterError(-1, "onAdFailedToLoad" ));
                    }
                }

                @Override
                public void onAdExposure() {
                    Log.i(TAG, "onAdShown");
                    callVideoAdShow();
                }

                @Override
                public void onAdShowFailure(VlionAdError error) {
                    try {
                        Log.i(TAG, "onAdShowFailure" + error.code + error.getFullErrorInfo());
                        callVideoAdPlayError(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                    } catch (Exception e) {
                        callVideoAdPlayError(new WMAdapterError(-1, "onAdFailedToLoad" ));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    Log.i(TAG, "onRewardVideoAdComplete");
                    // Completion and reward are separate events, so completion is reported without
                    // granting the reward.
                    callVideoAdPlayComplete();
                }

                @Override
                public void onAdReward() {
                    // The reward is reported as granted on every call; this SDK callback takes no
                    // argument that could say otherwise.
                    callVideoAdReward(true);
                    Log.i(TAG, "onRewarded");
                }

                @Override
                public void onAdVideoSkip() {
                    Log.i(TAG," onAdVideoSkip:");
                    // Forwarded as a skip; no reward call is made here.
                    callVideoAdSkipped();
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "onAdClicked");
                    callVideoAdClick();

                }

                @Override
                public void onAdClose() {
                    Log.i(TAG, "onAdClosed");
                    callVideoAdClosed();
                }
            });
            // Results arrive only through the listener; a synchronous throw here or above reaches
            // the catch as an adapter load error.
            vlionRewardedVideoAd.loadAd();
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }
    }
    private void showReward(Activity activity) {
        try {
            if (vlionRewardedVideoAd != null) {
                if (isRender) {
                    // Shows with the activity given to showAd; only the deferred path in
                    // onAdRenderSuccess uses the activity from loadAd.
                    vlionRewardedVideoAd.showAd(activity);
                } else {
                    isShow = true;
                }
            } else {
                // No stored ad means loadAd never ran or returned before building one, for example
                // on an empty slot id, so the show becomes a play error.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        showReward(activity);
    }

    @Override
    public boolean isReady() {
        // True once a load has succeeded, even if rendering is still pending; showAd then defers
        // rather than fails.
        return vlionRewardedVideoAd !=null && isReady;
    }
    @Override
    public void notifyBiddingResult(boolean isWinBid, String winPrice) {
        Log.d(TAG, "notifyBiddingResult:" + isWinBid + ":" + winPrice);
        if (vlionRewardedVideoAd != null) {
            if (isWinBid) {
                // A lost bid makes no call on the ad, and winPrice is only logged.
                vlionRewardedVideoAd.notifyWinPrice();
            }
        }
    }

    @Override
    public void destroyAd() {
        if (vlionRewardedVideoAd != null) {
            // Releases the SDK ad; the field and the flags keep their values.
            vlionRewardedVideoAd.destroy();
        }
    }
}
