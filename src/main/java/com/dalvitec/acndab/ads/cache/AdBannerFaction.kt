/*
 * Holds native ads in an in-memory map keyed by luckId; adding under an existing key replaces the
 * earlier ad.
 */
package com.dalvitec.acndab.ads.cache

import com.windmill.sdk.natives.WMNativeAd

object AdBannerFaction {
    // 缓存池
    private val cache = HashMap<String, WMNativeAd>()

    // 添加到缓存
    fun addCache(luckId: String, data: WMNativeAd) {
        cache[luckId] = data
    }

    // 从缓存获取
    fun getCache(luckId: String): WMNativeAd? = cache[luckId]
}
