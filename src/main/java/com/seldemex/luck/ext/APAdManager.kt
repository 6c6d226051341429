/*
 * Forwards ad readiness checks and load requests for interstitial, reward, native and splash ads
 * to the listener that LuckHelper.apAdManagerLister() returns at call time. When that returns
 * null, every readiness check answers false and every load call does nothing. In that case this
 * code never invokes the JPResultCallBack passed in, so callers that wait on a load result get no
 * answer.
 */
package com.seldemex.luck.ext

import android.app.Activity

import com.seldemex.luck.LuckHelper
import com.seldemex.luck.listener.JPResultCallBack

object APAdManager {

    @JvmStatic
    fun isAdReadyForInterstitial(id: String?, context: Activity): Boolean {
        // The listener is looked up again on each call rather than cached, so one registered later
        // takes effect on the next call.
        return LuckHelper.apAdManagerLister()?.isAdReadyForInterstitial(id, context) ?: false
    }

    @JvmStatic
    fun isAdReadyForReward(id: String?, context: Activity): Boolean {
        return LuckHelper.apAdManagerLister()?.isAdReadyForReward(id, context) ?: false
    }

    @JvmStatic
    fun isAdReadyForNative(id: String?, context: Activity): Boolean {
        return LuckHelper.apAdManagerLister()?.isAdReadyForNative(id, context) ?: false
    }

    @JvmStatic
    fun isAdReadyForSplash(id: String?, context: Activity): Boolean {
        return LuckHelper.apAdManagerLister()?.isAdReadyForSplash(id, context) ?: false
    }

    @JvmStatic
    fun loadSplash(context: Activity, key: String, splashPreloaderListener: JPResultCallBack?) {
        // Load calls return nothing; any result comes back only through the callback, and only if
        // the listener calls it.
        LuckHelper.apAdManagerLister()?.loadSplash(context, key, splashPreloaderListener)
    }

    @JvmStatic
    fun loadRewardVideo(context: Activity, key: String, preloaderListener: JPResultCallBack?) {
        LuckHelper.apAdManagerLister()?.loadRewardVideo(context, key, preloaderListener)
    }

    @JvmStatic
    fun loadInterstitial(context: Activity, key: String, preloaderListener: JPResultCallBack?) {
        LuckHelper.apAdManagerLister()?.loadInterstitial(context, key, preloaderListener)
    }

    @JvmStatic
    fun loadNative(context: Activity, key: String, preloaderListener: JPResultCallBack?) {
        LuckHelper.apAdManagerLister()?.loadNative(context, key, preloaderListener)
    }
}
