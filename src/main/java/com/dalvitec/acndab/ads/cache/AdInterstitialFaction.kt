/*
 * Hands out interstitial ads per luckId, reusing one stored through add only when it reports
 * ready, and otherwise building a new request tagged with the current user id and register id. The
 * map is shared by every caller of this object; getAd is synchronized, but add, remove and the
 * lookups are not. getAd always takes a stored ad out of the map, whether it is reused or not, so
 * a stored ad is served at most once by it.
 */
package com.dalvitec.acndab.ads.cache

import android.app.Activity
import com.solrato.base.JPSky
import com.solrato.base.core.utils.Logger
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdRequest

object AdInterstitialFaction {
    // 缓存池
    private val cache = HashMap<String, WMInterstitialAd>()

    val logger: Logger = Logger.getLogger("AdInterstitialFaction:")

    /**
     * 获取
     * 如果缓存有则从缓存获取，没有才新建
     */
    @Synchronized
    fun getAd(luckId: String, activity: Activity): WMInterstitialAd {
        logger.debug("getAd：$luckId")
        return if (isCache(luckId)) {
            val cache = getCache(luckId)
            remove(luckId)
            // Example: an ad stored under a key but not yet ready is dropped from the map and a
            // fresh, unloaded ad is returned instead.
            if (cache == null || !cache.isReady) {
                createInterstitial(luckId, activity)
            } else {
                cache
            }
        } else {
            createInterstitial(luckId, activity)
        }
    }

    // 添加到缓存
    fun add(luckId: String, ad: WMInterstitialAd) {
        logger.debug("add ：luckId=$luckId")
        cache[luckId] = ad
    }

    // 从缓存移除
    fun remove(luckId: String) {
        logger.debug("remove：luckId=$luckId")
        // Removing a key that is absent leaves the map unchanged.
        if (cache.containsKey(luckId)) {
            cache.remove(luckId)
        }
    }

    // 从缓存获取
    fun getCache(luckId: String): WMInterstitialAd? {
        logger.debug("getCache")
        return cache[luckId]
    }

    /**
     * 新建
     */
    fun createInterstitial(luckId: String, activity: Activity): WMInterstitialAd {
        // The register id goes into the request directly and also, as a string, into the options
        // under fid.
        val option = HashMap<String, Any>()
        val userId = JPSky.getUserId()
        option["user_id"] = userId
        option["fid"] = "${JPSky.getRegisterId()}"

        return WMInterstitialAd(
            activity,
            WMInterstitialAdRequest(
                luckId,
                JPSky.getRegisterId(),
                option
            )
        )
    }

    fun isCache(key: String): Boolean {
        logger.debug("isCache：${cache.containsKey(key)}")
        return cache.containsKey(key)
    }

    fun isReady(luckId: String): Boolean {
        if (isCache(luckId)) {
            getCache(luckId)?.also {
                logger.debug("isReady=${it.isReady}")
                return true
            }
        }
        return false
    }
}
