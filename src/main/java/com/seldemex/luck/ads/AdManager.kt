/*
 * Creates, caches and preloads ad wrappers keyed by luckId. getAd reads a static cache shared by
 * all AdManager subclasses. On a miss it asks the subclass to build an interstitial or reward
 * wrapper, then starts a load if the ad is neither ready nor loading. AD.show hands off to
 * showInternal only when the ad is ready, and AD.destroy removes the entry from the same cache.
 */
package com.seldemex.luck.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.solrato.base.mode.LuckTypeId

abstract class AdManager() {
    companion object {
        private val cache = HashMap<String, AD<*>>()
    }

    /**
     * The key is luckId alone, so a later call with the same luckId but a different type or
     * placementId returns the first wrapper. Types other than INSERT and REWARD yield null and are
     * never cached.
     */
    fun getAd(
        context: Context,
        luckId: String,
        luckType: LuckTypeId,
        placementId: String
    ): AD<*>? {
        var ad = cache[luckId]
        if (ad == null) {
            ad = when (luckType) {
                LuckTypeId.INSERT -> createInterstitial(context, luckId, placementId)
                LuckTypeId.REWARD -> createReward(context, luckId, placementId)
                else -> null
            }
            if (ad != null) cache[luckId] = ad
        }
        if (ad === null) {
            return null
        }
        if (!ad.isReady() && !ad.isLoading()) {
            ad.load()
        }
        return ad
    }

    abstract fun createInterstitial(
        context: Context,
        luckId: String,
        placementId: String?
    ): AD<*>

    abstract fun createReward(context: Context, luckId: String, placementId: String?): AD<*>

    abstract class AD<T>(
        // 广告实例
        val ad: T,
        val luckId: String,
        val placementId: String,
    ) {
        fun show(activity: Activity, scenario: String? = null) {
            if (this.isReady()) {
                showInternal(activity, scenario)
            } else {
                Log.w("AD", "ad not ready can't show now")
            }
        }

        abstract fun showInternal(activity: Activity, scenario: String?)

        open fun destroy() {
            // The removed entry's destroy runs next. Under the base implementation, that nested
            // call finds the key already gone and stops after one level.
            val ad = cache.remove(this.luckId)
            if (ad !== null) {
                ad.destroy()
            }
        }

        abstract fun isReady(): Boolean
        abstract fun isLoading(): Boolean

        abstract fun load()
    }

}
