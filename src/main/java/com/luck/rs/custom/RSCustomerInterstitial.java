/*
 * Adapts a Vlion interstitial ad to the WindMill custom interstitial adapter. loadAd builds the ad
 * from the server's placement id and attaches a listener that turns each Vlion callback into the
 * matching WindMill call. showAd, isReady, notifyBiddingResult and destroyAd then act on the ad it
 * stores. Loading and rendering are separate steps tracked by isReady and isRender, so a show can
 * arrive before rendering ends; showInterstitial then only sets isShow, and onAdRenderSuccess
 * performs the deferred showAd. loadAd must run first, since the other methods need the stored ad
 * and report a play error or do nothing without it.
 */
package com.luck.rs.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialAd;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomInterstitialAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义广告请求
 */
public class RSCustomerInterstitial extends WMCustomInterstitialAdapter {
    private final String TAG = this.getClass().getSimpleName();
    private VlionInterstitialAd vlionInterstitialAd;
    private String mSlotId = "";
    /**
     * Set by onAdLoadSuccess and read by isReady(); it means the load succeeded, not that
     * rendering has finished.
     */
    private Boolean isReady =false;
    /**
     * Set by onAdRenderSuccess; when true, showInterstitial shows at once, otherwise it defers the
     * show.
     */
    private Boolean isRender =false;
    /**
     * Set when a show is requested before rendering. It makes onAdRenderSuccess show the ad and
     * makes onAdRenderFailure report a play error rather than a load failure.
     */
    boolean isShow = false  ;

    @Override
    public void loadAd(Activity activity, Map<String, Object> map, Map<String, Object> serverParam) {
        try {
            // The slot id is read from the server parameters under "placementId"; the local map is
            // not read. A missing value is null and fails the empty check below with code 80000,
            // and a non-String value throws on the cast and lands in the outer catch as an adapter
            // load error.
            final String slotId = (String) serverParam.get("placementId");
            Log.d(TAG, "loadAd:" + slotId);
            Log.i(TAG, "onAd loadCustomNetworkAd");
            if (TextUtils.isEmpty(slotId)) {
                callLoadFail(new WMAdapterError(80000, "SlotId is empty!"));
                return;
            }
            VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder().
                    setSlotID(slotId).setSize(300, 400).setTolerateTime(5).setImageScale(4).build();
            // Each loadAd replaces the stored ad, and every later method acts on the newest one;
            // the flags keep whatever an earlier load left.
            vlionInterstitialAd = new VlionInterstitialAd(activity, vlionSlotConfig);
            vlionInterstitialAd.setVlionInterstitialListener(new VlionInterstitialListener() {
                @Override
                public void onAdLoadSuccess(double price) {
                    Log.i(TAG, "onAdLoaded");
                    try {

                        // The flag is set before the bid and success calls, so it stays true even
                        // if one of them throws and the catch below only logs.
                        isReady =true;
                        // The bid goes over as the double's decimal string, for example 2.5
                        // becomes "2.5", and is reported before the load success.
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                        callLoadSuccess();

                    } catch (Exception e) {
                        Log.i(TAG, "onAdLoaded" + e.getMessage().toString());
                    }
                }
                @Override
                public void onAdLoadFailure(VlionAdError error) {
                    try {
                        Log.i(TAG, "onAdFailedToLoad" + error.code + error.getFullErrorInfo());
                        // error.code is parsed as an int; if it is not numeric, the parse throws
                        // and the catch reports code -1 instead.
                        callLoadFail(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                    } catch (Exception e) {
                        callLoadFail(new WMAdapterError(-1, "onAdFailedToLoad" ));
                    }
                }

                @Override
                public void onAdRenderSuccess() {
                    Log.i(TAG, " onAdRenderSuccess:");
                    isRender =true;
                    // Completes a show that was requested before rendering; without a pending
                    // request the rendered ad waits for showAd.
                    if (isShow && vlionInterstitialAd !=null){
                        vlionInterstitialAd.showAd();
                    }
                }

                @Override
                public void onAdRenderFailure(VlionAdError error) {
                    try {
                        Log.i(TAG, "onAdFailedToLoad" + error.code + error.getFullErrorInfo());
                        // A show deferred until rendering fails as a play error.
                        if (isShow) callVideoAdPlayError(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                        else callLoadFail(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                    } catch (Exception e) {
                        if (isShow) callVideoAdPlayError(new WMAdapterError(-1, "onAdFailedToLoad" ));
                        else callLoadFail(new WMAdapterError(-1, "onAdFailedToLoad" ));
                    }
                }

                @Override
                public void onAdExposure() {
                    Log.i(TAG, "onAdShown");
                    // Exposure, not the showAd call, is what WindMill is told counts as the ad
                    // being shown.
                    callVideoAdShow();
                }

                @Override
                public void onAdShowFailure(VlionAdError error) {
                    try {
                        Log.i(TAG, "onAdFailedToLoad" + error.code + error.getFullErrorInfo());
                        callVideoAdPlayError(new WMAdapterError(Integer.parseInt(error.code), error.getFullErrorInfo()));
                    } catch (Exception e) {
                        callVideoAdPlayError(new WMAdapterError(-1, "onAdFailedToLoad" ));
                    }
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
            vlionInterstitialAd.loadAd();
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }
    }
    private void showInterstitial(Activity activity) {

        Log.i(TAG, "showInterstitial");
        try {
            if (vlionInterstitialAd != null) {
                if (isRender) {
                    vlionInterstitialAd.showAd();
                    Log.i(TAG, "showInterstitial1");
                } else {
                    isShow = true;
                    Log.i(TAG, "showInterstitial2");
                }
            } else {
                Log.i(TAG, "showInterstitial3");
                // No stored ad means loadAd never ran or returned before building one, for example
                // on an empty slot id, so the show is reported as a play error.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable e) {
            Log.i(TAG, "showInterstitial4");
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        showInterstitial(activity);
    }
    @Override
    public boolean isReady() {
        // True once a load has succeeded; rendering may still be pending, in which case showAd
        // defers the show.
        return  vlionInterstitialAd !=null && isReady;
    }

    @Override
    public void notifyBiddingResult(boolean isWinBid, String winPrice) {
        Log.d(TAG, "notifyBiddingResult:" + isWinBid + ":" + winPrice);
        if (vlionInterstitialAd != null) {
            if (isWinBid) {
                // A lost bid makes no call on the ad, and winPrice is only logged.
                vlionInterstitialAd.notifyWinPrice();
            }
        }
    }

    @Override
    public void destroyAd() {
        if (vlionInterstitialAd != null) {
            // Releases the SDK ad; the field and the flags keep their values.
            vlionInterstitialAd.destroy();
        }
    }
}
