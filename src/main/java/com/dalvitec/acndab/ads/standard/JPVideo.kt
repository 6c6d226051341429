/*
 * Shows an interstitial ad for slot luckId using the ad object that AdInterstitialFaction returns
 * for it. onLoad reports the request, attaches a listener and either shows a ready ad at once or
 * loads it, and the load-success callback then calls onShow. A close recycles the instance and,
 * for a non-preload listener, starts a new load through SigmobAPAdManager. Load errors, play
 * errors with a non-null error, and exceptions in onLoad also end in onRecycle.
 */
package com.dalvitec.acndab.ads.standard

import android.app.Activity
import com.dalvitec.acndab.SigmobAPAdManager
import com.dalvitec.acndab.ads.cache.AdInterstitialFaction
import com.dalvitec.acndab.ads.listener.JPInterstitialListener
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.listener.JPBaseParams
import com.solrato.base.JPSky
import com.solrato.base.jpbuts.LogUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo

class JPVideo : JPBaseParams {


    constructor (activity: Activity) : super(activity)

    val TAG = "Inter_video"

    /**
     * Set in onLoad; it is left uninitialized when getAd throws, which onRecycle checks before
     * detaching.
     */
    internal lateinit var mInterstitialAd: WMInterstitialAd

    override fun onLoad() {
        try {
            LogUtils.e(TAG + "onLoad:")
            postListener.onRequest(luckId)
            mInterstitialAd = AdInterstitialFaction.getAd(luckId, activity)
            mInterstitialAd.setInterstitialAdListener(createListener(false))
            if (mInterstitialAd.isReady) {
                JPInterstitialListener.logger.debug("InteractionAd is ready to show.")

                // The immediate show passes an empty params map, without the user_id that onShow
                // adds.
                val reqParams = HashMap<String, String>()
                mInterstitialAd.show(activity, reqParams)
            } else {
                JPInterstitialListener.logger.debug("InteractionAd isn't ready to show, start to request.")
                mInterstitialAd.loadAd()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG + "erroe:" + e.message)
            // An exception is reported with a fail info and an ad info built for luckId with null,
            // and then the instance is recycled.
            postListener.onFail(JPAdInfoFactory.createFail(luckId, null), JPAdInfoFactory.create(luckId, null))
            onRecycle()
        }


    }

    override fun onShow() {

        val reqParams = HashMap<String, String>()

        reqParams["user_id"] = JPSky.getUserId()

        // onShow only shows a ready ad, so a call on an ad that is not ready does nothing.
        if (mInterstitialAd.isReady) {
            JPInterstitialListener.logger.debug("InteractionAd is ready to show.")
            mInterstitialAd.show(activity, reqParams)
        }
    }

    private fun createListener(preload: Boolean): JPInterstitialListener {

        return object : JPInterstitialListener(postListener, luckId, luckTypeId, status, activity.javaClass) {
            override fun onInterstitialAdLoadSuccess(placementId: String?) {
                super.onInterstitialAdLoadSuccess(placementId)
                LogUtils.e(TAG + "onInterstitialAdLoadSuccess")
                if (preload == false) {
                    onShow()
                } else {
                    // With preload true the loaded ad is cached in AdInterstitialFaction under
                    // luckId instead of being shown.
                    AdInterstitialFaction.add(luckId, mInterstitialAd)
                }

            }

            override fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?) {
                super.onInterstitialAdLoadError(error, placementId)
                onRecycle()
            }

            override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                super.onInterstitialAdPlayStart(adInfo)
            }

            override fun onInterstitialAdClosed(adInfo: AdInfo?) {
                super.onInterstitialAdClosed(adInfo)
                // Recycling detaches this listener from mInterstitialAd before another load is
                // started.
                onRecycle()
                if (preload == false) {
                    preload()
                }
            }

            override fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?) {
                super.onInterstitialAdPlayError(error, placementId)
                // run executes only for a non-null error, so a play error reported with null
                // leaves the instance unrecycled.
                error?.run {
                    onRecycle()
                }
            }

        }
    }

    fun preload() {
        SigmobAPAdManager().loadInterstitial(activity, luckId, null)
    }

    override fun onRecycle() {
        // A load that failed before getting the ad has no listener to detach.
        if (::mInterstitialAd.isInitialized) mInterstitialAd.setInterstitialAdListener(null)

        super.onRecycle()
    }
}
