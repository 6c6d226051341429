/*
 * Copies a header map onto a new builder for a request, returning null instead of a builder when
 * the map is empty so the caller can keep the original request.
 */
package com.solrato.base.jpapi

import okhttp3.Request

object JPRequestHeaderHelper {
    fun getCommonHeaders(request: Request, headMap: Map<String, Any>): Request.Builder? {
        if (!headMap.isEmpty()) {
            val builder = request.newBuilder()
            for ((k, v) in headMap) {
                // header replaces any existing value of the same name, and values are sent in
                // their toString form, e.g. the Int 7 becomes "7".
                builder.header(k, v.toString())
            }
            return builder
        }
        return null
    }
}
