package com.solrato.base.jputs

import android.os.SystemClock
import com.solrato.base.core.utils.Logger
import com.solrato.base.jpbuts.LogUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps a server-aligned clock: once synced, time is the monotonic time since boot (deep sleep
 * included) plus a fixed offset, so changing the device clock has no effect.
 */
internal object RT {

    internal val logger = Logger.getLogger("RT")

    // The app.host property points the time source at another server, as it does the API hosts.
    private val url = URL((System.getProperty("app.host") ?: "https://api.m.taobao.com") + "/rest/api3.do?api=mtop.common.getTimestamp")

    @Throws(IOException::class)
    internal fun getDate(): Long {
        var httpURLConnection: HttpURLConnection? = null
        try {
            // Bypasses any system proxy; only the Date response header is read, so HEAD keeps the
            // body from being sent.
            httpURLConnection = url.openConnection(Proxy.NO_PROXY) as HttpURLConnection
            httpURLConnection.requestMethod = "HEAD"
            httpURLConnection.doOutput = false
            httpURLConnection.doInput = true
            // Timeouts of 10 s leave a slow mobile network time to connect and answer; a failure
            // falls into the retry loop.
            httpURLConnection.connectTimeout = 10_000
            httpURLConnection.readTimeout = 10_000
            httpURLConnection.useCaches = false
            httpURLConnection.connect()
            // Returns 0 when the Date header is missing or unparsable, which callers treat as a
            // failed sync.
            return httpURLConnection.getHeaderFieldDate("Date", 0)
        } finally {
            httpURLConnection?.disconnect()
        }
    }

    private const val APP_FIRST_LOAD = "APP_FIRST_LOAD"

    /**
     * -1 means never synced; getTime then falls back to the device wall clock.
     */
    internal var base = -1L

    internal var exitJob: Job? = null

    fun getTime(): Long {
        return if (base == -1L) {
            System.currentTimeMillis()
        } else {
            // Example: server time 1,000,000 at 5,000 since boot gives base 995,000; at 8,000
            // this returns 1,003,000.
            SystemClock.elapsedRealtime() + base
        }
    }

    internal fun syncSrvTime() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                LogUtils.e("时间同步开始")
                val srvTime = getDate()
                if (srvTime != 0L) {
                    // The offset is taken against time since boot, not wall time, so later reads
                    // stay monotonic.
                    base = srvTime - SystemClock.elapsedRealtime()
                    logger.info("时间同步成功:srvTime=$srvTime")
                    // A pending exit job is dropped once time is known.
                    if (null != exitJob) {
                        exitJob?.cancel()
                        exitJob = null
                    }
                    return@launch
                }
            } catch (e: Throwable) {
                logger.debug("时间同步失败:$e")
            }
            // 同步未成功时等待 200ms 后重试
            delay(200)
            syncSrvTime()
        }
    }

    init {
        // Sync starts on first access to this object.
        syncSrvTime()
    }


}
