package com.selnotix.weather.meteorological.expert.net

import com.solrato.base.jpapi.JPRequestHeaderHelper
import okhttp3.Request

/**
 * The !! cannot throw, as filterValues has already removed every null value.
 */
object WmApixRequestHeaderHelper {
    // The SDK's helper sets the headers; null values are left out, and no headers keep the request as it is.
    fun getCommonHeaders(request: Request, headMap: Map<String, Any?>): Request.Builder =
        JPRequestHeaderHelper.getCommonHeaders(request, headMap.filterValues { it != null }.mapValues { it.value!! }) ?: request.newBuilder()
}
