/*
 * Binds WmBaseRetrofitClient to one host type and exposes two lazily created WmApiService
 * instances for that host.
 */
package com.selnotix.weather.meteorological.expert.net

import okhttp3.OkHttpClient

class WmRetrofitClient(hostType:Int) : WmBaseRetrofitClient() {


    override fun handleBuilder(builder: OkHttpClient.Builder) {

    }

    val service by lazy {
        getService(WmApiService::class.java,hostType)
    }
    val hgService by lazy {
        getHgService(WmApiService::class.java,hostType)
    }
}
