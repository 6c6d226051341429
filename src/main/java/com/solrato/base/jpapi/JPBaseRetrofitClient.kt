/*
 * Builds Retrofit service proxies over an OkHttp client that subclasses customise. Each read of
 * client assembles a fresh OkHttpClient: common headers from getCommonHeadParams go in first, then
 * CheckBodyInterceptor, then optional request gzip. Logging runs on the network side, and
 * handleBuilder lets the subclass add its own settings last. getService maps a host type to a base
 * URL through getHost and builds a Retrofit whose converters try the empty-body check first, then
 * scalars, then Gson.
 */
package com.solrato.base.jpapi

import android.text.TextUtils
import com.solrato.base.JPSky
import com.solrato.base.data.JPConfig
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.BufferedSink
import okio.buffer
import okio.gzip
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

abstract class JPBaseRetrofitClient(val gzip: Boolean = false,
                                    private val clientName: String? = null) {

    companion object {
        /**
         * Seconds, shared by the connect, write, call and read timeouts.
         */
        private val TIME_OUT = 90L
        private val cache = HashMap<Int, Retrofit>()
    }

    /**
     * A getter, not a stored value, so every access builds a new OkHttpClient and runs
     * handleBuilder again.
     */
    private val client: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            // With a clientName, log lines go at info level to a java.util.logging Logger of that
            // name; otherwise the interceptor's default logger is used.
            val loggingInterceptor = when (clientName) {
                null -> HttpLoggingInterceptor()
                else -> HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    val logger = Logger.getLogger(clientName)
                    override fun log(message: String) {
                        logger.info(message)
                    }
                })
            }
            // Debug builds log full headers and bodies; otherwise only the request and response
            // lines are logged.
            if (JPConfig.isLogDebug()) {
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            } else {
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            }
            // Application interceptors run in the order added, so headers are set before
            // CheckBodyInterceptor and gzip see the request. The logging interceptor is a network
            // interceptor, so it logs what is actually sent, including the added headers and the
            // gzip Content-Encoding.
            builder.addInterceptor(JPHttpCommonInterceptor { getCommonHeadParams() })
                    .addNetworkInterceptor(loggingInterceptor)
                    .addInterceptor(CheckBodyInterceptor())
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .callTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            if (gzip) {
                builder.addInterceptor(GzipRequestInterceptor)
            }
            // Called last, so the subclass sees everything configured above and may override it.
            handleBuilder(builder)
            return builder.build()
        }

    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        var retrofit = cache[hostType]
        // On a miss, a new Retrofit is built around a freshly built client from the getter.
        if (retrofit == null) {
            // Converter factories are consulted in order, and NullOnEmptyConverterFactory wraps
            // whichever later factory handles the type.
            retrofit = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(NullOnEmptyConverterFactory())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(getHost(hostType))
                    .build()
        }
        return retrofit.create(serviceClass)
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * Read for every request, so a user id set later is sent by clients that already exist.
     */
    protected open fun getCommonHeadParams(): Map<String, Any> {
        val headMap = HashMap<String, Any>()
        if (!TextUtils.isEmpty(JPSky.getUserId())) {
            headMap.put("token", JPSky.getUserId())
        }
        return headMap
    }

    /**
     * Open so subclasses can map host types to their own base URLs.
     */
    open fun getHost(hostType: Int): String {
        return JPApiConstants.getHost(hostType)
    }

    // Yields null for empty response bodies instead of handing them to the next converter.
    class NullOnEmptyConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                           retrofit: Retrofit): Converter<ResponseBody, *>? {
            // Asks Retrofit for the converter after this factory, skipping itself, so the lookup
            // does not recurse.
            val delegate = retrofit.nextResponseBodyConverter<Any>(this,
                    type, annotations)
            return object : Converter<ResponseBody, Any?> {
                override fun convert(value: ResponseBody): Any? {
                    // Only a reported length of exactly 0 returns null; an unknown length comes
                    // back as -1 and still reaches the delegate.
                    if (value.contentLength().toInt() == 0) {
                        return null
                    }
                    return delegate.convert(value)
                }

            }
        }
    }

    // Compresses request bodies with gzip unless a Content-Encoding is already set.
    object GzipRequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // Requests without a body pass unchanged, and an existing Content-Encoding is left
            // alone so a body is not compressed twice.
            if (originalRequest.body == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest)
            }

            val compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method, gzip(originalRequest.body!!))
                    .build()
            return chain.proceed(compressedRequest)
        }

        private fun gzip(body: RequestBody): RequestBody {
            return object : RequestBody() {
                override fun contentType(): MediaType? {
                    return body.contentType()
                }

                override fun contentLength(): Long {
                    // The compressed size is not known before writing, so -1 is reported and
                    // OkHttp streams the body without a Content-Length.
                    return -1
                }

                override fun writeTo(sink: BufferedSink) {
                    val gzipSink = sink.gzip().buffer()
                    body.writeTo(gzipSink)
                    // Closing flushes the buffer and writes the gzip trailer; without it the
                    // server would get a truncated stream.
                    gzipSink.close()
                }
            }
        }
    }
}
