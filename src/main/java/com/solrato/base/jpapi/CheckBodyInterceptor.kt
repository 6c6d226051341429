/*
 * OkHttp interceptor that rewrites successful JSON responses, removing a "data" field whose text
 * is empty before later parsing sees the body.
 */
package com.solrato.base.jpapi

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class CheckBodyInterceptor : Interceptor {
    companion object {
        const val DATA_KEY = "data"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // contentLength is -1 when unknown, so such bodies are still processed, and only an
        // explicit zero is skipped.
        if (response.code == 200 && response.body != null && response.body!!.contentLength() != 0L) {
            val mediaType = response.body!!.contentType()
            // string() consumes the body, so both branches below must rebuild the response with a
            // new body.
            val bodyString = response.body!!.string()
            try {
                val jsonObject = JSONObject(bodyString)
                val data = jsonObject.opt(DATA_KEY)
                // drop a "data" entry whose text form is empty
                if (data != null && data.toString().isEmpty()) {
                    jsonObject.remove(DATA_KEY)
                }
                response = response.newBuilder()
                    .body(jsonObject.toString().toResponseBody(mediaType))
                    .build()
            } catch (e: Throwable) {
                response = response.newBuilder()
                    .body(bodyString.toResponseBody(mediaType))
                    .build()
            }
        }
        return response
    }
}
