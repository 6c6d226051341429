/*
 * Fetches agreement config, a config value by key, a drama list and a drama play string from the
 * remote service, and wraps each outcome in WmResultData. Each public method builds a new
 * WmRetrofitClient for NEW_URL and calls one WmApiService endpoint inside safeApiCall. A response
 * code of 200 maps to Success with the response data, and any other code maps to Error carrying
 * the response message. Exceptions thrown during the request also become Error, while cancellation
 * passes through to the caller.
 */
package com.selnotix.weather.meteorological.expert.net

import com.selnotix.weather.meteorological.expert.net.bean.Getbyconfigkey
import com.selnotix.weather.meteorological.expert.net.bean.PageData
import com.selnotix.weather.meteorological.expert.net.bean.WmAgreementConfig
import com.solrato.base.jpapi.NEW_URL
import java.io.IOException
import kotlinx.coroutines.CancellationException

class WmRemoteDataSource {

    /**
     * Any exception from the call, including a failed request or a bad response body, is caught
     * and returned as Error wrapping an IOException; only a cancellation goes on to the caller.
     */
    suspend fun <T> safeApiCall(call: suspend () -> WmResultData<T>): WmResultData<T> {
        return try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            WmResultData.Error(IOException("Failed to ad$e"))
        }
    }

    suspend fun getAgreementConfig(): WmResultData<List<WmAgreementConfig>> {
        return safeApiCall {
            val response = WmRetrofitClient(NEW_URL).service.getAgreementConfig()
            // Only code 200 counts as success. For example, a body with code 401 yields Error
            // whose text is built from the response's message field, even if data is present.
            if (response.code == 200) {
                WmResultData.Success(response.data)
            } else {
                WmResultData.Error(IOException("Failed to ${response.message}"))
            }
        }
    }


    /**
     * configKey defaults to retain_unlock_episodes when omitted; the other three request arguments
     * are fixed here for every call.
     */
    suspend fun getbyconfigkey(configKey: String = "retain_unlock_episodes"): WmResultData< Getbyconfigkey> {
        return safeApiCall {
            val response = WmRetrofitClient(NEW_URL).service.getbyconfigkey("gxjh_djsg", "lenovo", 100,configKey)
            if (response.code == 200) {
                WmResultData.Success(response.data)
            } else {
                WmResultData.Error(IOException("Failed to ${response.message}"))
            }
        }
    }

  suspend fun getdramalist(): WmResultData< PageData> {
        return safeApiCall {
            val response = WmRetrofitClient(NEW_URL).service.getdramalist()
            if (response.code == 200) {
                WmResultData.Success(response.data)
            } else {
                WmResultData.Error(IOException("Failed to ${response.message}"))
            }
        }
    }
    suspend fun getdramaplay(dramaId: String): WmResultData< String> {
        return safeApiCall {
            val response = WmRetrofitClient(NEW_URL).service.getdramaplay(dramaId)
            if (response.code == 200) {
                WmResultData.Success(response.data)
            } else {
                WmResultData.Error(IOException("Failed to ${response.message}"))
            }
        }
    }

}
