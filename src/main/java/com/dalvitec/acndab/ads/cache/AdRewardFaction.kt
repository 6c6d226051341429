/*
 * Hands out rewarded ads per luckId, reusing one stored through add only when it reports ready,
 * and otherwise building a new request tagged with the current user id and register id. The map is
 * shared by all callers; only getReward is synchronized. getReward removes any stored ad before
 * deciding, so an ad that was not ready is discarded rather than kept for a later call. isReady
 * lets a caller check a stored ad without taking it out of the map.
 */
package com.dalvitec.acndab.ads.cache

import android.app.Activity
import com.solrato.base.JPSky
import com.solrato.base.core.utils.Logger
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdRequest

object AdRewardFaction {
    // 缓存池
    private val cache = HashMap<String, WMRewardAd>()

    val logger: Logger = Logger.getLogger("AdRewardFaction:")

    /**
     * 获取
     * 如果缓存有则从缓存获取，没有才新建
     */
    @Synchronized
    fun getReward(luckId: String, activity: Activity): WMRewardAd {
        logger.debug("getReward：$luckId")
        // 如果已经缓存了，则获取缓存广告
        return if (isCache(luckId)) {
            val cache = getCache(luckId)
            remove(luckId)
            // Example: if an ad stored under a key has not finished loading, it is dropped and a
            // new, unloaded ad is returned, which still needs loading.
            if (cache == null || !cache.isReady) {
                createReward(luckId, activity)
            } else {
                cache
            }
        } else {
            createReward(luckId, activity)
        }
    }

    // 添加到缓存
    fun add(luckId: String, ad: WMRewardAd) {
        logger.debug("add ：luckId=$luckId")
        cache[luckId] = ad
    }

    // 从缓存移除
    fun remove(luckId: String) {
        logger.debug("remove：luckId=$luckId")
        if (cache.containsKey(luckId)) {
            cache.remove(luckId)
        }
    }

    // 从缓存获取
    fun getCache(luckId: String): WMRewardAd? {
        logger.debug("getCache")
        return cache[luckId]
    }

    /**
     * 新建
     */
    fun createReward(luckId: String, activity: Activity): WMRewardAd {
        val option = HashMap<String, Any>()
        val userId = JPSky.getUserId()
        option["user_id"] = userId
        option["fid"] = "${JPSky.getRegisterId()}"

        // The register id is passed to the request directly and also, as a string, under fid in
        // the options.
        return WMRewardAd(
            activity,
            WMRewardAdRequest(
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

    /**
     * Gives true only when an ad is stored under luckId and that ad reports ready; a missing key
     * or null entry gives false, and the map is never changed.
     */
    fun isReady(luckId: String): Boolean {
        // 如果已经缓存了
        if (isCache(luckId)) {

            getCache(luckId)?.also {
                logger.debug("isReady=${it.isReady}")
                return it.isReady
            }
        }

        logger.debug("isReady=false")
        return false
    }
}
