/*
 * Runs a suspend block over and over on the IO dispatcher. A subclass hands its block to start,
 * and only the first call to start begins the loop. After that, each pass schedules the next one
 * from its finally clause. All subclasses share one client and one random generator.
 */
package com.solrato.base.core.job

import android.os.SystemClock
import com.solrato.base.core.CoreSDK
import com.solrato.base.jpapi.JPRetrofitClient
import com.solrato.base.jpapi.NEW_URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal abstract class BaseSyncWorker(private val interval: Long) {
    /**
     * This flips to false on the first start call, so later calls from any thread are ignored and
     * each instance runs at most one loop.
     */
    private val init = AtomicBoolean(true)

    companion object {
        private val random = Random(SystemClock.uptimeMillis())
        val client: JPRetrofitClient = JPRetrofitClient.getClient(NEW_URL)
    }

    protected fun start(block: suspend () -> Unit) {
        if (init.getAndSet(false)) {
            doNextSync(block)
        }
    }

    // Runs the block, waits `interval` minutes (or 1-4 seconds after a failure), then schedules itself again.
    private fun doNextSync(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                block()

                delay(1000 * 60 * interval)
            } catch (e: Throwable) {
                CoreSDK.logger.debug("同步配置异常:${this@BaseSyncWorker::class.java.simpleName}", e)
                delay(1000 * random.nextLong(1, 5))
            } finally {
                // Each pass launches a fresh coroutine in a new scope, so the loop has no parent
                // job.
                doNextSync(block)
            }
        }
    }

}
