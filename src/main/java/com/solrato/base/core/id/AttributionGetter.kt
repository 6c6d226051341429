/*
 * Fetches this device's attribution from a remote API, caches it as JSON and passes that JSON to
 * the IdCallback. Each attempt runs in a new coroutine on Dispatchers.IO; a failed attempt, or an
 * empty answer, waits a random delay and tries again up to a fixed cap.
 */
package com.solrato.base.core.id

import android.os.SystemClock
import com.solrato.base.core.AppMeta
import com.solrato.base.core.CacheIdGetter
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType
import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.utils.GUtils
import com.solrato.base.data.JPLuck
import com.solrato.base.jpapi.JPRetrofitClient
import com.solrato.base.jpapi.NEW_URL
import com.solrato.base.jpbuts.LogUtils
import com.solrato.base.jputs.RT
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AttributionGetter : CacheIdGetter(IdType.ATTRIBUTION) {

    private val random = Random(SystemClock.uptimeMillis())

    override fun getIdInternal(callback: IdCallback) {
        // Below 3 active days nothing is requested and the callback is never invoked.
        if (JPLuck.activeDays < 3) {
            attribution(callback, 0)
        }
    }

    private fun attribution(callback: IdCallback, retryCount: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The non-null assertion throws when device or iid is missing; the catch below
                // then treats it like a request failure and retries.
                val adPlay: AttributionData? = JPRetrofitClient.getClient(NEW_URL).service.getAdPlay(AppMeta.device?.iid!!).apiData()
                if (adPlay != null) {
                    val json = GUtils.toJson(adPlay)
                    cache(json)
                    callback.onId(json, IdType.ATTRIBUTION)
                    CoreSDK.logger.debug("归因成功 $adPlay")
                } else if (RT.getTime() - CoreSDK.activeTs < 86400000L) {
                    // Keep retrying only within one day of activation
                    retry(callback, retryCount)
                }
            } catch (e: Exception) {
                // 接口请求异常
                CoreSDK.logger.error("异常", e)
                retry(callback, retryCount)
            }
        }
    }

    suspend fun retry(callback: IdCallback, retryCount: Int) {
        // retryCount runs from 0 to 29, so there are at most 31 requests in total.
        if ( retryCount < 30 ) {
            // The upper bound of nextLong is exclusive, so the wait is 10 to 29 s; e.g. a draw of
            // 17 gives 17000 ms.
            val delay = random.nextLong(10L, 30L) * 1000
            LogUtils.d("failed load ad-play delay:$delay for next retry:$retryCount")
            delay(delay)
            // Starts a fresh coroutine; this one ends once launch returns.
            attribution(callback, retryCount + 1)
        }
    }
}
