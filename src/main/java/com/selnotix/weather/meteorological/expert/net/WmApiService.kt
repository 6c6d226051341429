/*
 * Declares four Retrofit suspend endpoints: protocol config, one config value by key, a page of
 * the drama list, and a drama play URL. Each returns a WmApiResult envelope, which callers unwrap
 * with apiData(). The paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates the service, such as one from WmBaseRetrofitClient.getService or
 * getHgService.
 */
package com.selnotix.weather.meteorological.expert.net

import com.selnotix.weather.meteorological.expert.net.bean.Getbyconfigkey
import com.selnotix.weather.meteorological.expert.net.bean.PageData
import com.selnotix.weather.meteorological.expert.net.bean.WmAgreementConfig
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations. Callers who omit a parameter send its
 * default value: pageNum 1, pageSize 1000 or mediaNum 1.
 */
interface WmApiService {
    // 获取协议配置
    @GET("gj_app/v1/protocol/config/getConfig")
    suspend fun getAgreementConfig(): WmApiResult<List<WmAgreementConfig>>
    //获取单个配置参数
    @GET("app-customer-web/config-info/get-by-config-key")
    suspend fun getbyconfigkey(
        @Query("appSource") appSource: String,
        @Query("channel") channel: String,
        @Query("appVersion") appVersion: Int,
        @Query("configKey") configKey: String

    ): WmApiResult<Getbyconfigkey>
    //获取短剧列表
    @GET("playlet-customer-web/drama-resource/list")
    suspend fun getdramalist( @Query("pageNum") pageNum: Int = 1,
                              @Query("pageSize") pageSize: Int = 1000): WmApiResult<PageData>
    //获取短剧链接
    @GET("playlet-customer-web/drama-resource/get-media-play-url")
    suspend fun getdramaplay( @Query("dramaId") dramaId: String,
                              @Query("mediaNum") mediaNum: Int=1): WmApiResult<String>
}
