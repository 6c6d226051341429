/*
 * Builds Retrofit service proxies over OkHttp with one of two header sets. getService pairs the
 * client getter with commonHeadParams, and getHgService pairs hgClient with HGHeaderParams. Every
 * call builds a fresh OkHttpClient and Retrofit, and the subclass hook handleBuilder runs on each
 * build. A request passes through the header interceptor, BASIC logging and then the
 * body-buffering interceptor.
 */
package com.selnotix.weather.meteorological.expert.net

import android.util.Log
import com.solrato.base.jpapi.JPApiConstants
import com.solrato.base.jpbuts.AppUtils
import com.solrato.base.jpbuts.DeviceUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.TimeUnit

abstract class WmBaseRetrofitClient {
    companion object {
        /**
         * The read and write timeout in seconds; the connect timeout is fixed at 10 seconds in
         * both builders.
         */
        private const val TIME_OUT = 20
    }

    /**
     * Reads the whole body into a String, so a large response is held in memory in full before it
     * reaches the caller.
     */
    private val mLoggingInterceptor = Interceptor { chain: Interceptor.Chain ->
        val request: Request = chain.request()
        val t1 = System.nanoTime() //请求发起的时间
        val response: Response = chain.proceed(chain.request())
        val t2 = System.nanoTime() //收到响应的时间
        val mediaType = response.body?.contentType()

        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
        //个新的response给应用层处理
        val content = response.body?.string()
        // When the body is null, content is null and the rebuilt response has no body. Otherwise
        // the new body keeps the original media type.
        response.newBuilder()
            .body(content?.let { it.toResponseBody(mediaType) }).build()
    }

    /**
     * This custom getter builds a new client on every read and evaluates commonHeadParams each
     * time, so reqtime records when getService was called, not when each request is sent.
     */
    private val client: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC

            // An exception here, including one from commonHeadParams or handleBuilder, is
            // swallowed. The builder is then built with whatever was set before the throw,
            // possibly without any interceptors.
            try {
                //设置通用的头部信息
                builder.addInterceptor(WmHttpCommonInterceptor(commonHeadParams))
                    .addInterceptor(interceptor)
                    .addInterceptor(mLoggingInterceptor)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                handleBuilder(builder)
            } catch (e: Exception) {
            }
            return builder.build()
        }

    /**
     * This uses the same chain as client but has no try/catch, so a failure in HGHeaderParams or
     * handleBuilder propagates to the caller of getHgService.
     */
    private val hgClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(WmHttpCommonInterceptor(HGHeaderParams))
                .addInterceptor(interceptor)
                .addInterceptor(mLoggingInterceptor)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
            handleBuilder(builder)
            return builder.build()
        }

    /**
     * Runs after the shared interceptors and timeouts are set, so an implementation can add
     * interceptors or replace those settings.
     */
    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * 获取Retry实例
     *
     * @param serviceClass service服务
     * @param hostType     host类型
     */
    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        // The base URL comes from JPApiConstants.getHost for hostType, and Gson converts response
        // bodies into the service's declared return types.
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(JPApiConstants.getHost(hostType))
            .build().create(serviceClass)
    }

    fun <S> getHgService(serviceClass: Class<S>, hostType: Int): S {
        Log.e("wey","into request userSign5")
        // This is the same as getService except that it uses hgClient, so requests carry
        // HGHeaderParams.
        return Retrofit.Builder()
            .client(hgClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(JPApiConstants.getHost(hostType))
            .build().create(serviceClass)
    }

    /**
     * 获取通用的头部信息
     */
    protected open val commonHeadParams: Map<String, Any?>
        /**
         * Builds a new map on each read. A subclass may override it to change the headers.
         */
        protected get() {
            // 公共参数
            val headerParams: MutableMap<String, Any> = HashMap()
            headerParams["brand"] = DeviceUtils.getManufacturer().lowercase()
            headerParams["reqtime"] = System.currentTimeMillis()
            headerParams["reqAppSource"] = "gxjh_djsg"
            headerParams["appSource"] = "gxjh_djsg"
            headerParams["appVersion"] = "1.0.0"
            headerParams["reqimei"] = ""
            headerParams["token"] =  ""
            headerParams["channel"] ="lenovo"
            Log.e("wey",headerParams.toString())
            return headerParams
        }

    protected open val HGHeaderParams: Map<String, Any>
        protected get() {
            Log.e("wey","into request header")
            val headers: MutableMap<String, Any> = HashMap()
            Log.e("wey","")
            var versionCode = AppUtils.getAppVersionName()
            versionCode = versionCode.replace(".", "")
            headers["appSource"] = "gxjh_djsg"
            headers["token"] = ""
            // The version name with its dots removed must parse as an Int. For example, "1.2.3"
            // becomes "123" and then 123, while a name with letters such as "1.0.0-beta" throws
            // NumberFormatException.
            headers["appVersion"] = versionCode.toInt()
            return headers
        }


}
