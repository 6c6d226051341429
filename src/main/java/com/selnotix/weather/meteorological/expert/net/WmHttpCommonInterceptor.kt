/*
 * Passes each outgoing request and its header map to WmApixRequestHeaderHelper.getCommonHeaders,
 * then sends the request that this call builds.
 */
package com.selnotix.weather.meteorological.expert.net

import okhttp3.Interceptor
import okhttp3.Response

class WmHttpCommonInterceptor(private val headMap : Map<String, Any?>?) : Interceptor {

    companion object {
        private const val TAG = "okhttp"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // A null headMap throws NullPointerException on the first request.
        val combineRequest = WmApixRequestHeaderHelper.getCommonHeaders(originRequest, headMap!!)
        return chain.proceed(combineRequest.build())
    }
}
