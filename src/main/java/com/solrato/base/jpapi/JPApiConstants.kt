package com.solrato.base.jpapi

import com.solrato.base.data.JPConfig
import com.solrato.base.jputs.LogUtils
import kotlin.jvm.JvmStatic

object JPApiConstants {
    const val PROD = 1
    const val DEV = 2


    const val CDN = "http://backend.example"

    /**
     * Any environment other than PROD, including DEV, maps to "test".
     */
    @JvmStatic
    fun getEnv() = if (JPConfig.getEnv() == PROD) "prod" else "test"

    @JvmStatic
    fun getHost(hostType: Int): String {
        // Only TRACK_URL has its own host; NEW_URL and any other value fall to the default. The
        // app.host property points every host at one server instead (this machine's stand-in).
        val baseUrl = System.getProperty("app.host") ?: when (hostType) {
            TRACK_URL -> "https://ark.cn-hangzhou.log.aliyuncs.com"
            else -> "https://app.example"
        }
        LogUtils.e("BaseUrl for Host[$hostType] is:$baseUrl")
        return baseUrl
    }

    @JvmStatic
    fun getWebUrl() = "web.example"
}
