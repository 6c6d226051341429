/*
 * Answers readiness queries and load requests for splash, reward video, interstitial and native
 * ads through the ad SDK, and reports each load's outcome to an optional JPResultCallBack. Reward
 * and interstitial ads go through the AdRewardFaction and AdInterstitialFaction caches: readiness
 * checks read those caches, and loads take an ad object from them, load it if needed and put it
 * back once it is ready. Splash and native ads are built anew on each call from a request that
 * carries the user id and a desired width, and this class keeps no state between calls. A load
 * either reports success at once when the ad is already ready or attaches a listener whose
 * callbacks report the result later.
 */
package com.dalvitec.acndab

import android.app.Activity
import android.util.Log
import com.dalvitec.acndab.ads.cache.AdInterstitialFaction
import com.dalvitec.acndab.ads.cache.AdRewardFaction
import com.dalvitec.acndab.ads.listener.JPInterstitialListener
import com.dalvitec.acndab.ads.listener.JPNativeListener
import com.dalvitec.acndab.ads.listener.JPRewardVideoListener
import com.dalvitec.acndab.ads.listener.JPSplashAdListener
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.ext.APAdManagerLister
import com.seldemex.luck.listener.JPResultCallBack
import com.seldemex.luck.utils.SizeUtil
import com.solrato.base.JPSky
import com.solrato.base.jpbuts.SizeUtils
import com.solrato.base.mode.LuckTypeId
import com.windmill.sdk.WindMillError
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRequest
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdRequest

/**
 * Sigmob广告管理类
 */
class SigmobAPAdManager : APAdManagerLister {

    /**
     * A null id gives false without consulting the cache; otherwise the answer is whatever
     * AdInterstitialFaction reports for that id.
     */
    override fun isAdReadyForInterstitial(id: String?, context: Activity): Boolean {
        return id?.run { AdInterstitialFaction.isReady(this) }?:false
    }

    /**
     * Same rule as the interstitial check, but read from AdRewardFaction: a null id gives false.
     */
    override fun isAdReadyForReward(id: String?, context: Activity): Boolean {
        return id?.run { AdRewardFaction.isReady(this) }?:false
    }

    /**
     * Builds a new native ad object for the id and counts it as ready only when its data list is
     * non-null and non-empty; the object is not stored anywhere.
     */
    override fun isAdReadyForNative(id: String?, context: Activity): Boolean {
        // The desired width is the screen width minus 20 dp in pixels; for example, on a 1080 px
        // wide screen where dp2px(20f) gives 60, the request asks for 1020.
        val options = HashMap<String, Any>()
        // 期望view宽度
        options["ad_key_width"] = SizeUtil.getScreenWidth(context) - SizeUtils.dp2px(20f);
        // 期望view高度
        options["ad_key_height"] = 0;
        options["user_id"] = JPSky.getUserId()
        val mWMNativeAd = WMNativeAd(context, WMNativeAdRequest(id, JPSky.getUserId(), 3, options))
        var nativeAdDataList = mWMNativeAd.getNativeADDataList()
        return nativeAdDataList != null && nativeAdDataList.size > 0
    }

    /**
     * Readiness comes from a newly built splash ad with no listener, whose request is set up the
     * same way as in loadSplash.
     */
    override fun isAdReadyForSplash(id: String?, context: Activity): Boolean {
        val options = HashMap<String, Any>()
        options["user_id"] = JPSky.getUserId()
        options["ad_key_width"] = SizeUtil.getScreenWidth(context) - SizeUtils.dp2px(20f);
        // 期望view高度
        options["ad_key_height"] = 0;
        val request = WMSplashAdRequest(id, JPSky.getUserId(),options)
        request.disableAutoHideAd = true//是否自动隐藏开屏
        val windMillSplashAd = WMSplashAd(context, request,null)
        return windMillSplashAd.isReady
    }

    /**
     * The splash listener subclass forwards SDK load results to the caller once the base
     * JPSplashAdListener has handled them.
     */
    override fun loadSplash(context: Activity, key: String, listener: JPResultCallBack?) {
        val options = HashMap<String, Any>()
        options["user_id"] = JPSky.getUserId()
        options["ad_key_width"] = SizeUtil.getScreenWidth(context) - SizeUtils.dp2px(20f);
        // 期望view高度
        options["ad_key_height"] = 0;
        val request = WMSplashAdRequest(key, JPSky.getUserId(),options)
        request.disableAutoHideAd = true//是否自动隐藏开屏
        // The listener is tagged with the requested key and the SPLASH type id.
        val mSplashAd = WMSplashAd(context, request, object : JPSplashAdListener(null, "$key", LuckTypeId.SPLASH.typeId, 0, context.javaClass) {
            override fun onSplashAdSuccessLoad(placementId: String?) {
                // The super call runs first so the base listener's own handling happens before the
                // caller is told.
                super.onSplashAdSuccessLoad(placementId)
                listener?.onAdLoadSuccess(placementId)
            }

            override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) {
                super.onSplashAdFailToLoad(error, placementId)
                // A failure is reported under the requested key rather than the callback's
                // placement id, with fail info built from the SDK error.
                listener?.onAdLoadFail(key, JPAdInfoFactory.createFail(key, error))
            }
        })
        // When the splash is not ready loadAdOnly runs and the listener above tells the caller how
        // it ended; success is reported directly when already ready.
        if (!mSplashAd.isReady) {
            mSplashAd.loadAdOnly()
        } else {
            listener?.onAdLoadSuccess(key)
        }
    }

    /**
     * AdRewardFaction.getReward supplies the ad object for the key; a load is started only when
     * that object is not ready.
     */
    override fun loadRewardVideo(context: Activity, key: String, listener: JPResultCallBack?) {
        val videoAd = AdRewardFaction.getReward(key,context)
        if (!videoAd.isReady){
            val loadListener = object : JPRewardVideoListener(null, "$key", LuckTypeId.REWARD.typeId, 0, context.javaClass) {
                override fun onVideoAdLoadSuccess(placementId: String?) {
                    super.onVideoAdLoadSuccess(placementId)
                    listener?.onAdLoadSuccess(placementId)
                    // After a successful load the ad goes back into the cache, and its listener is
                    // cleared so later events on the cached ad no longer reach this caller.
                    AdRewardFaction.add(luckId, videoAd)
                    videoAd.rewardedAdListener = null
                }
            }
            // The listener has to be attached before loadAd so the success callback is not missed.
            videoAd.rewardedAdListener = loadListener
            videoAd.loadAd()
        }else{
            // getReward took the ready ad out of the cache; it goes back so it stays ready.
            AdRewardFaction.add(key, videoAd)
            listener?.onAdLoadSuccess(key)
        }
    }

    override fun loadInterstitial(context: Activity, key: String, listener: JPResultCallBack?) {
        if (key==null){
            listener?.onAdLoadFail("",JPAdInfoFactory.createFail("",null,"广告ID为空","-1"))
            return
        }
        // AdInterstitialFaction.getAd supplies the ad object for the key, the same way getReward
        // does for reward ads.
        val mInterstitialAd = AdInterstitialFaction.getAd(key,context)
        val loadListener = object : JPInterstitialListener(null,"$key", LuckTypeId.INSERT.typeId, 0,context.javaClass) {
            override fun onInterstitialAdLoadSuccess(placementId: String?) {
                super.onInterstitialAdLoadSuccess(placementId)
                // A freshly loaded ad is cached before the caller hears of success, so a readiness
                // check made from the callback finds it.
                AdInterstitialFaction.add(key, mInterstitialAd)
                listener?.onAdLoadSuccess(placementId)
                mInterstitialAd.interstitialAdListener = null
            }
        }
        // The listener is attached before the readiness check, so any load started below reports
        // through it.
        mInterstitialAd.interstitialAdListener = loadListener
        if (!mInterstitialAd.isReady) {
            mInterstitialAd.loadAd()
        } else {
            // A ready ad is put back into the cache before success is reported, as in the reward
            // path.
            AdInterstitialFaction.add(key, mInterstitialAd)
            listener?.onAdLoadSuccess(key)
        }
    }

    /**
     * Native loading builds its request the same way as isAdReadyForNative, so both look at the
     * same placement setup.
     */
    override fun loadNative(context: Activity, key: String, listener: JPResultCallBack?) {
        val options = HashMap<String, Any>()
        options["ad_key_width"] = SizeUtil.getScreenWidth(context) - SizeUtils.dp2px(20f);
        options["ad_key_height"] = 0;
        options["user_id"] = JPSky.getUserId()
        val mWMNativeAd = WMNativeAd(context, WMNativeAdRequest(key, JPSky.getUserId(), 3, options))
        // The list may be null when nothing is loaded yet, as in isAdReadyForNative.
        val nativeAdDataList: List<WMNativeAdData>? = mWMNativeAd.getNativeADDataList()
        // Existing ad data counts as ready, and success is reported under the key without starting
        // a load.
        if (nativeAdDataList != null && nativeAdDataList.size > 0) {
            JPNativeListener.logger.debug("NativeAd is ready.")
            listener?.onAdLoadSuccess(key)
        } else {
            mWMNativeAd.loadAd(object :WMNativeAd.NativeAdLoadListener{
                override fun onFeedAdLoad(placementId: String) {
                    // Success is reported with the placement id supplied by the SDK.
                    listener?.onAdLoadSuccess(placementId)
                }

                override fun onError(error: WindMillError, placementId: String) {
                    Log.d("lance","onError:${error}:${placementId}")
                    // Failure is reported under the requested key, with fail info built from the
                    // SDK error.
                    listener?.onAdLoadFail(key, JPAdInfoFactory.createFail(key, error))
                }
            })
        }
    }
}
