/*
 * Retrofit service declaring backend endpoints as suspend functions, each returning a JPApiResult
 * envelope that apiData unwraps or turns into an exception. POST calls send a map as the JSON
 * body, while GET calls fill path segments or query maps.
 */
package com.solrato.base.jpapi

import com.google.gson.annotations.SerializedName
import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData
import com.solrato.base.data.TokenBean
import com.solrato.base.data.makemoneybean.IpRegion
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface JPApiService {

    @POST("track/v2/register")
    suspend fun register(@Body body: Map<String, Any?>): JPApiResult<DeviceRegisterData>


    @POST("user/v1/loginById")
    suspend fun getToken(@Body body: Map<String, Any?>): JPApiResult<TokenBean>

    @POST("track/tags")
    suspend fun trackTags(@Body body: Map<String, Any?>): JPApiResult<Any>
    @GET("track/adx/{iid}")
    suspend fun getAdPlay(@Path("iid") iid: String): JPApiResult<AttributionData>
    /**
     * The leading slash resolves against the base URL's host root, dropping any base path, unlike
     * the relative paths above.
     */
    @GET("/app-customer-web/app-ad-config/select-app-ad-config")
    suspend fun luckLoad(@QueryMap map: Map<String, Any?>): JPApiResult<String>
    @GET("app-customer-web/channel/black-match")
    suspend fun getIpRegion(@QueryMap map: Map<String, Any?>): JPApiResult<IpRegion>

    //获取配置
    @GET("/track/config/{app_source}")
    suspend fun getTrackConfig(@Path("app_source") appSource: String): JPApiResult<TrackConfigData>

    /**
     * The annotations map these fields to the snake_case JSON keys track_events and track_server.
     */
    data class TrackConfigData(
        @SerializedName("track_events")
        val events: Set<String>,
        @SerializedName("track_server")
        val server: String
    )
}
