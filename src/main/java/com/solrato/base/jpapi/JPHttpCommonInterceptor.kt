/*
 * Adds the shared headers to each outgoing request, calling headMap on every intercept so the
 * values are current; when the map is empty the original request goes on unchanged.
 */
package com.solrato.base.jpapi

import okhttp3.Interceptor
import okhttp3.Response

class JPHttpCommonInterceptor(private val headMap: () -> Map<String, Any>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = JPRequestHeaderHelper.getCommonHeaders(original, headMap())
        if (builder != null) {
            return chain.proceed(builder.build())
        }

        return chain.proceed(original)
    }
}
