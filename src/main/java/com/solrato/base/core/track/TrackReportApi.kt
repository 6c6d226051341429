/*
 * Retrofit interface that posts a request body to a full URL given on each call, with optional
 * headers, and returns the raw string response.
 */
package com.solrato.base.core.track

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface TrackReportApi {
    @POST
    suspend fun logs(
        @Url url: String,
        @Body data: RequestBody,
        @HeaderMap headers: Map<String, String> = mapOf()
    ): Response<String>
}
