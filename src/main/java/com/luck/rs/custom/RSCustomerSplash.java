/*
 * Adapts a splash ad from the Vlion SDK to the WindMill custom splash adapter. loadAd reads the
 * placementId, builds the SDK ad with a fixed slot config, and registers a listener that turns SDK
 * events into the base class's load, bidding, show, click and close callbacks. The SDK loads and
 * renders in separate steps, so the listener and showAd share three flags: isReady is set on load
 * success, isRender on render success, and isShow when showAd arrives before rendering is done. In
 * that last case the container is stored. The listener then shows the ad once rendering succeeds,
 * or reports a show error if rendering fails.
 */
package com.luck.rs.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.splash.VlionSplashAd;
import cn.vlion.ad.inland.core.splash.VlionSplashListener;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class RSCustomerSplash extends WMCustomSplashAdapter {
    private final String TAG = getClass().getSimpleName();
    private VlionSplashAd vlionSplashAd;
    private String mSlotId = "";

    @Override
    public boolean isReady() {
        // Rendering is not part of this check, so an ad that has loaded but not rendered still
        // counts as ready, and showAd then defers the show.
        return vlionSplashAd != null && isReady;
    }

    /**
     * Set in onAdLoadSuccess and read only by isReady.
     */
    boolean isReady = false;
    /**
     * Set in onAdRenderSuccess; showAd reads it to choose between showing at once and deferring.
     */
    boolean isRender = false;
    /**
     * Set by showAd only when it has to defer; both render callbacks read it to pick the next
     * step.
     */
    boolean isShow = false;
    /**
     * The container of that deferred showAd call.
     */
    ViewGroup showContainer;

    @Override
    public void notifyBiddingResult(boolean isWinBid, String price) {
        Log.d(TAG, "notifyBiddingResult:" + isWinBid + ":" + price);
        // Only a win is forwarded to the SDK; the price string is only logged. A loss, or a call
        // before loadAd built the ad, does nothing.
        if (null != vlionSplashAd && isWinBid) {
            vlionSplashAd.notifyWinPrice();
        }
    }

    @Override
    public void destroyAd() {
        // Does nothing if loadAd never got as far as building the ad.
        if (null != vlionSplashAd) {
            vlionSplashAd.destroy();
        }

    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverParam) {
        try {

            // A missing key gives null, which TextUtils.isEmpty treats like an empty string, so
            // both end in the 80000 load failure. A value that is not a String throws
            // ClassCastException and reaches the outer catch.
            String slotId = (String) serverParam.get("placementId");
            Log.d(TAG, "loadAd:" + slotId);
            Log.i(TAG, "onAd loadCustomNetworkAd");
            if (TextUtils.isEmpty(slotId)) {
                callLoadFail(new WMAdapterError(80000, "SlotId is empty!"));

            } else {

                // Every load uses the same config: size 1080 by 1920, tolerate time 5.0 and image
                // scale 2; only the slot id changes.
                VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder()
                        .setSlotID(slotId)
                        .setSize(1080.0F, 1920.0F)
                        .setTolerateTime(5.0f)
                        .setImageScale(2)
                        .build();
                vlionSplashAd = new VlionSplashAd(activity, vlionSlotConfig);
                // The listener is attached before loadAd is called below, so the first SDK events
                // reach it.
                vlionSplashAd.setVlionSplashListener(new VlionSplashListener() {
                    @Override
                    public void onAdLoadSuccess(double price) {
                        Log.i(TAG, "onAdLoaded");
                        isReady = true;
                        // The SDK's double price becomes the bid string, so 12.5 becomes "12.5".
                        // Bidding success is reported before plain load success.
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(price)));
                        callLoadSuccess();
                        
                    }

                    @Override
                    public void onAdLoadFailure(VlionAdError vlionAdError) {
                        try {
                            Log.i(TAG, "onAdLoadFailure" + vlionAdError.code + vlionAdError.getFullErrorInfo());
                            // The SDK error code is a string, so Integer.parseInt turns "1001"
                            // into 1001. A code that is non-numeric or null throws, and the catch
                            // reports -1 instead.
                            callLoadFail(new WMAdapterError(Integer.parseInt(vlionAdError.code), vlionAdError.getFullErrorInfo()));
                        } catch (Exception e) {
                            callLoadFail(new WMAdapterError(-1, "onAdFailedToLoad"));
                            
                        }
                    }

                    @Override
                    public void onAdRenderSuccess() {
                        // Rendering can finish before or after showAd, and this flag lets a later
                        // showAd show at once.
                        isRender = true;
                        Log.i(TAG, " onAdRenderSuccess:");
                        // show now if showAd was requested before rendering finished
                        if (isShow) {
                            if (null != vlionSplashAd) {
                                // Shows in the container the deferred showAd call gave.
                                vlionSplashAd.showAd(showContainer);
                            }
                        }

                    }

                    @Override
                    public void onAdRenderFailure(VlionAdError vlionAdError) {
                        try {
                            Log.i(TAG, "onAdLoadFailure" + vlionAdError.code + vlionAdError.getFullErrorInfo());
                            // A show deferred until rendering fails as a show error.
                            if (isShow) callSplashAdShowError(new WMAdapterError(Integer.parseInt(vlionAdError.code), vlionAdError.getFullErrorInfo()));
                            else callLoadFail(new WMAdapterError(Integer.parseInt(vlionAdError.code), vlionAdError.getFullErrorInfo()));
                        } catch (Exception e) {
                            // Same show-or-load split as above when the code cannot be parsed,
                            // with -1 as the code.
                            if (isShow) callSplashAdShowError(new WMAdapterError(-1, "onAdFailedToLoad"));
                            else callLoadFail(new WMAdapterError(-1, "onAdFailedToLoad"));
                           
                        }
                        
                    }

                    @Override
                    public void onAdExposure() {
                        Log.i(TAG, "onAdShown");
                        // The mediation layer treats the splash as shown on exposure, not on the
                        // showAd call.
                        callSplashAdShow();
                       
                    }

                    @Override
                    public void onAdShowFailure(VlionAdError vlionAdError) {
                        try {
                            Log.i(TAG, "onAdShowFailure" + vlionAdError.code + vlionAdError.getFullErrorInfo());
                            // Show failures go through the show-error callback, with the same -1
                            // fallback for a non-numeric code.
                            callSplashAdShowError(new WMAdapterError(Integer.parseInt(vlionAdError.code), vlionAdError.getFullErrorInfo()));
                        } catch (Exception e) {
                            
                            callSplashAdShowError(new WMAdapterError(-1, "onAdShowFailure"));
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClicked");
                       
                        callSplashAdClick();

                    }

                    @Override
                    public void onAdSkip() {
                        // A skip is only logged; the mediation layer learns that the splash ended
                        // through onAdClose.
                        Log.i(TAG, " onAdSkip:");

                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "onAdClosed");
                       
                        callSplashAdClosed();
                    }
                });
                vlionSplashAd.loadAd();
            }
        } catch (Throwable e) {
           
            // Any Throwable from reading parameters, building the config or starting the load
            // becomes a load failure. It carries the adapter load error code with the exception
            // message appended.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch TT loadAd error " + e.getMessage()));
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> showParams) {
        try {
            if (vlionSplashAd != null) {
                // Before rendering completes, the request and its container are only remembered;
                // onAdRenderSuccess then shows into this container.
                if(isRender){
                    vlionSplashAd.showAd(container);
                }else{
                    showContainer = container;
                    isShow=true;
                }
            } else {
                // showAd before loadAd created the ad reports a play-error code through the
                // show-error callback.
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));

            }
        } catch (Throwable e) {
            // Exceptions thrown while showing are reported as show errors and are not rethrown.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));

        }

    }
}
