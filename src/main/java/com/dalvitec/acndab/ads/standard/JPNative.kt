/*
 * Loads a WindMill native ad and displays it in the viewGroup inherited from JPBaseParams. onLoad
 * sizes the ad and builds the WMNativeAd. It then either shows data already cached in
 * AdBannerFaction for this luckId or loads a new batch through loadNativeAd. A loaded batch is
 * stored in that cache, and on a first load its first item is shown. showNativeAd attaches an
 * interaction listener whose exposure callback calls preload, which fetches the next batch into
 * the cache without showing it. Failures along the way call onRecycle, which destroys the SDK ad,
 * and report onFail to postListener.
 */
package com.dalvitec.acndab.ads.standard

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.dalvitec.acndab.ads.cache.AdBannerFaction
import com.dalvitec.acndab.ads.listener.JPNativeListener
import com.dalvitec.acndab.ads.standard.render.NativeAdDemoRender
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.listener.JPBaseParams
import com.seldemex.luck.utils.SizeUtil
import com.solrato.base.JPSky
import com.solrato.base.jpbuts.LogUtils
import com.solrato.base.jpbuts.SizeUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdContainer
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRequest

class JPNative(activity: Activity) : JPBaseParams(activity) {

    val TAG = "topon_Native"

    private var adViewWidth = 0

    private var adViewHeight = 0

    private var handler: Handler? = null

    /**
     * Assigned in onLoad; until then onRecycle has nothing to destroy.
     */
    private lateinit var nativeAd: WMNativeAd

    override fun onLoad() {
        LogUtils.d(TAG + "onLoad")
        // Any exception during setup is caught below, which recycles the ad and reports failure to
        // postListener rather than letting it reach the caller.
        try {
            handler = Looper.myLooper()?.let { Handler(it) }

            postListener.onRequest(luckId)

            // Width must be computed before the request params are built, since they copy
            // adViewWidth and adViewHeight.
            initWH()

            val localParams: MutableMap<String, Any> = HashMap()
            localParams["ad_key_width"] = adViewWidth
            localParams["ad_key_height"] = adViewHeight
            LogUtils.d(TAG + "luckId" + luckId)
            LogUtils.d(TAG + "adViewWidth" + adViewWidth)
            LogUtils.d(TAG + "adViewHeight" + adViewHeight)
            localParams["user_id"] = JPSky.getUserId()


            nativeAd = WMNativeAd(
                activity,
                WMNativeAdRequest(
                    luckId, JPSky.getUserId(), 3, localParams
                )
            )


            LogUtils.d(TAG + "1," + AdBannerFaction.getCache(luckId)?.getNativeADDataList())
            // A cached batch for this luckId is shown straight away with no network load. Only on
            // a cache miss is a fresh load started, with reload=false so that its result is
            // displayed.
            if (AdBannerFaction.getCache(luckId) != null) {
                val cached = AdBannerFaction.getCache(luckId)
                val nativeAdDataList: List<WMNativeAdData>? = cached?.getNativeADDataList()
                showNativeAd(nativeAdDataList)
            } else {
                loadNativeAd(false)
            }
        } catch (e: Exception) {
            onRecycle()
            LogUtils.d(TAG + "error " + e.message)
            postListener.onFail(JPAdInfoFactory.createFail(luckId, null), JPAdInfoFactory.create(luckId,null))
        }

    }

    override fun onShow() {
    }


    private fun loadNativeAd(reload: Boolean) {
        nativeAd.loadAd(object : WMNativeAd.NativeAdLoadListener {
            override fun onError(error: WindMillError, placementId: String) {
                Log.d("marlo", "onError:$error:$placementId")
                onRecycle()
                postListener.onFail(JPAdInfoFactory.createFail(luckId, null), JPAdInfoFactory.create(luckId,null))
            }

            override fun onFeedAdLoad(placementId: String) {
                val nativeAdDataList = nativeAd?.getNativeADDataList()
                // The whole WMNativeAd is stored in the cache under luckId, so a later onLoad can
                // show its data without loading. onRecycle destroys this same object.
                AdBannerFaction.addCache(luckId, nativeAd)
                Log.d(
                    TAG,
                    "onFeedAdLoad: " + nativeAdDataList?.size
                )
                if (nativeAdDataList != null) {
                    if (nativeAdDataList.size > 0) {
                        Log.d("marlo", "onFeedAdLoad:" + nativeAdDataList?.size)
                        // Only a first load displays its result; a reload started from preload
                        // just refreshes the cache.
                        if (!reload) showNativeAd(nativeAdDataList!!)
                    }
                }
                // Success is reported to postListener even when the returned list is null or
                // empty.
                postListener.onAdLoadSuccess(luckId)
            }
        })
    }

    private fun createListener(reload: Boolean) = object : JPNativeListener(
        this@JPNative.postListener,
        this@JPNative.luckId,
        this@JPNative.luckTypeId,
        status,
        activity.javaClass
    ) {

        override fun onADError(adInfo: AdInfo?, error: WindMillError?) {
            super.onADError(adInfo, error)
            this@JPNative.onRecycle()
        }

        override fun onADExposed(adInfo: AdInfo?) {
            super.onADExposed(adInfo)
            Log.d(TAG, "onADExposed: $reload")
            // Each exposure of a shown ad starts the next load, so a fresh batch sits in the cache
            // for the following onLoad.
            if (reload) this@JPNative.preload()
        }

        override fun onADRenderSuccess(adInfo: AdInfo?, view: View?, width: Float, height: Float) {
            super.onADRenderSuccess(adInfo, view, width, height)
            // Express ads arrive here after render() and replace whatever viewGroup currently
            // shows.
            viewGroup?.let {
                it.removeAllViews()
                it.addView(view)
            }
        }
    }

    private fun showNativeAd(nativeAdDataList: List<WMNativeAdData>?) {

        try {
            Log.d(TAG, "-----------showNativeAd-----------")
            if (nativeAdDataList.isNullOrEmpty()) return

            val adData: WMNativeAdData = nativeAdDataList[0]
            adData.setInteractionListener(createListener(true))
            // Express ads are drawn by the SDK and reach the screen through onADRenderSuccess.
            // Other ads are bound to a container with NativeAdDemoRender and added to viewGroup
            // right away.
            if (adData.isExpressAd()) {
                adData.render()
            } else {

                val adContainer = WMNativeAdContainer(activity)

                adData.connectAdToView(
                    activity,
                    adContainer,
                    NativeAdDemoRender(),
                )

                viewGroup?.let {
                    it.removeAllViews()
                    it.addView(adContainer)
                }

            }


        } catch (e: Exception) {
            postListener.onFail(JPAdInfoFactory.createFail(luckId, null), JPAdInfoFactory.create(luckId,null))
            onRecycle()
        }

    }

    /**
     * Requests a new batch with reload=true whether or not data is already loaded, so loadNativeAd
     * only updates the cache with the result and never shows it.
     */
    fun preload() {
        val localParams: MutableMap<String, Any> = HashMap()
        localParams["ad_key_width"] = adViewWidth
        localParams["ad_key_height"] = adViewHeight
        localParams["user_id"] = JPSky.getUserId()

        val nativeAdDataList: List<WMNativeAdData>? =
            nativeAd?.getNativeADDataList()
        if (nativeAdDataList != null && nativeAdDataList.size > 0) {
            JPNativeListener.logger.debug("NativeAd is ready.")
            Log.d(TAG, "preload: ")
            loadNativeAd(true)

        } else {
            loadNativeAd(true)

        }

    }

    override fun onRecycle() {
        // Destroys the SDK ad, which may also be the object stored in AdBannerFaction's cache. A
        // load that failed before creating it has none to destroy.
        if (::nativeAd.isInitialized) nativeAd.destroy()
        super.onRecycle()
    }

    /**
     * Width depends on type. Type 0 leaves a 20dp margin, so a 1080px screen at density 3.0 gives
     * 1080 − 60 = 1020px. Any other type takes 80% of the screen width, giving 864px. Height stays
     * 0 in both cases.
     */
    private fun initWH() {
        if (type == 0) {
            adViewWidth = SizeUtil.getScreenWidth(activity) - SizeUtils.dp2px(20f)
        } else {
            adViewWidth = (SizeUtil.getScreenWidth(activity) * 0.8).toInt()
        }

        adViewHeight = 0
    }

}
