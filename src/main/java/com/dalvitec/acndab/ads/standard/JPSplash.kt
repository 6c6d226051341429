package com.dalvitec.acndab.ads.standard

import android.app.Activity
import com.dalvitec.acndab.ads.listener.JPSplashAdListener
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.listener.JPBaseParams
import com.solrato.base.JPSky
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.IWMSplashEyeAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdRequest

class JPSplash : JPBaseParams {


    constructor (activity: Activity) : super(activity)

    private val TAG = "topon_Splash"


    private lateinit var mATSplashAd: WMSplashAd

    private val mTimeOut = 5000

    override fun onLoad() {
        try {
            postListener.onRequest(luckId)
            val mSplashAdListener = createListener(false)
            val reqParams = HashMap<String, Any?>()
            reqParams["user_id"] = JPSky.getUserId()
            // viewGroup must be set before onLoad; a null container throws here and ends in the
            // failure path below.
            reqParams["ad_key_width"] = viewGroup!!.layoutParams.width
            reqParams["ad_key_height"] = viewGroup!!.layoutParams.height
            // The width and height collected above are sent with the request, as preload does.
            val splashAdRequest = WMSplashAdRequest(luckId, JPSky.getUserId(), reqParams)
            // Auto hide is disabled, so the splash stays on screen until onSplashClosed runs and
            // recycles it.
            splashAdRequest.disableAutoHideAd = true
            mATSplashAd = WMSplashAd(activity, splashAdRequest, mSplashAdListener)
            if (mATSplashAd.isReady) {
                JPSplashAdListener.logger.debug("SplashAd is ready to show.")
                mATSplashAd.showAd(viewGroup)
            } else {
                JPSplashAdListener.logger.debug("SplashAd isn't ready to show, start to request.")
                // When nothing is cached, loading and showing happen in one call into the same
                // container.
                mATSplashAd.loadAdAndShow(viewGroup)
            }
        } catch (e: Exception) {
            postListener.onFail(JPAdInfoFactory.createFail(luckId, null), JPAdInfoFactory.create(luckId, null))
            onRecycle()
        }


    }

    override fun onShow() {
        mATSplashAd.showAd(viewGroup)
    }

    private fun createListener(preload: Boolean): JPSplashAdListener {
        return object : JPSplashAdListener(postListener, luckId, luckTypeId, status, activity.javaClass) {
            // The preloaded splash that is showing; the preload it starts replaces mATSplashAd.
            private var shown: WMSplashAd? = null

            override fun onSplashAdSuccessLoad(placementId: String?) {
                super.onSplashAdSuccessLoad(placementId)

            }

            override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) {
                super.onSplashAdFailToLoad(error, placementId)
                onRecycle()
            }

            override fun onSplashAdSuccessPresent(adInfo: AdInfo?) {
                super.onSplashAdSuccessPresent(adInfo)
                // Only a splash built by preload triggers another preload once shown; onLoad
                // passes false, so an on-demand splash never chains a new load.
                if (preload) {
                    shown = mATSplashAd
                    preload()
                }
            }

            override fun onSplashClosed(adInfo: AdInfo?, iwmSplashEyeAd: IWMSplashEyeAd?) {
                super.onSplashClosed(adInfo, iwmSplashEyeAd)
                // Closing a preloaded splash destroys that one and keeps the newer preload.
                val ad = shown
                if (ad == null) onRecycle() else { ad.destroy(); super@JPSplash.onRecycle() }
            }


        }
    }

    fun preload() {
        val mSplashAdListener = createListener(true)
        val reqParams = HashMap<String, Any?>()
        reqParams["user_id"] = JPSky.getUserId()
        reqParams["ad_key_width"] = viewGroup!!.layoutParams.width
        reqParams["ad_key_height"] = viewGroup!!.layoutParams.height
        val splashAdRequest = WMSplashAdRequest(luckId, JPSky.getUserId(), reqParams)
        splashAdRequest.disableAutoHideAd = true
        // Replaces the current splash object; a splash still showing is destroyed by its own
        // listener when it closes.
        mATSplashAd = WMSplashAd(activity, splashAdRequest, mSplashAdListener)
        if (!mATSplashAd.isReady) {
            // Only loads; showing is left to a later onShow call.
            mATSplashAd.loadAdOnly()
        }
    }

    override fun onRecycle() {
        // The splash object is destroyed, not just detached, so it cannot be shown again after
        // recycling. A load that failed before creating it has none to destroy.
        if (::mATSplashAd.isInitialized) mATSplashAd.destroy()
        super.onRecycle()
    }
}
