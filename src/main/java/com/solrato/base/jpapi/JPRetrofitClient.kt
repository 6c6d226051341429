/*
 * Concrete client that adds a cookie jar and exposes JPApiService for one host type; getClient
 * fetches instances through clientCache under keys such as "client:3", passing a constructor
 * lambda.
 */
package com.solrato.base.jpapi

import com.solrato.base.core.utils.LocalCacheLoader
import okhttp3.OkHttpClient

class JPRetrofitClient(hostType: Int) : JPBaseRetrofitClient() {

    companion object {
        private val clientCache = LocalCacheLoader<JPRetrofitClient>()
        fun getClient(hostType: Int): JPRetrofitClient = clientCache.load("client:$hostType") {
            JPRetrofitClient(hostType)
        }
    }

    /**
     * Lazy, so the Retrofit and its OkHttp client are built on first access, and this instance
     * returns the same service afterwards.
     */
    val service by lazy { getService(JPApiService::class.java, hostType) }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(JPCookieClass.cookieJar)
    }
}
