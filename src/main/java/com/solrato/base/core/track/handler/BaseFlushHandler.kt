/*
 * Drains locally cached tracking events to a server from a Handler message loop. Calling flush
 * posts one FLUSH_DATA message, replacing any pending one; handling it starts an IO coroutine that
 * calls send repeatedly until a batch yields no successes, then schedules the next flush. send
 * reads the cache, drops events whose code is disabled, hands the rest to the subclass's
 * sendInternal, and deletes both the dropped and the acknowledged ids. The flushing flag keeps a
 * single drain coroutine running at a time.
 */
package com.solrato.base.core.track.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.solrato.base.core.track.TrackClient
import com.solrato.base.core.track.TrackConfig
import com.solrato.base.core.track.TrackLocalCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

abstract class BaseFlushHandler(looper: Looper, val cache: TrackLocalCache) : Handler(looper) {
    companion object {
        const val FLUSH_DATA = 1
    }

    private val random = Random(SystemClock.uptimeMillis())
    private val flushing = AtomicBoolean(false)

    override fun handleMessage(msg: Message) {
        flushEvent()
    }

    private fun flushEvent() {
        if (!enabled()) return
        //同一时间只允许一个上传任务
        if (flushing.compareAndSet(false, true)) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    while (send()) { }
                    // The upper bound of nextLong is exclusive, so the next delay is 60000 to
                    // 119000 ms in whole seconds.
                    flush(random.nextLong(60, 120) * 1000)
                } catch (e: Exception) {
                    TrackClient.logger.error("埋点数据上传异常", e)
                } finally {
                    flushing.set(false)
                }
            }
        }
    }

    fun flush(delay: Long = 500) {
        // Removing first collapses repeated calls into one pending flush and restarts its delay.
        this.removeMessages(FLUSH_DATA)
        val msg = this.obtainMessage(FLUSH_DATA)
        this.sendMessageDelayed(msg, delay)
    }

    private suspend fun send(): Boolean {
        val queue = cache.listEvents()
        if (queue.isEmpty()) return false
        //需要删除的id
        val ids = mutableListOf<Long>()
        var finished = false
        try {
            //只发送已经开启的事件
            val events = queue.filter {
                if (TrackConfig.isEventEnabled(it.eventCd)) {
                    return@filter true
                }
                ids.add(it.id!!)
                return@filter false
            }
            val successIds = sendInternal(events)
            TrackClient.logger.debug("发送埋点数据${queue.size}条 成功条数:${successIds.size}")
            if (successIds.isNotEmpty()) {
                finished = true
                ids.addAll(successIds)
            }
        } catch (e: Throwable) {
            TrackClient.logger.error("发送埋点数据异常", e)
        } finally {
            // Runs even when sendInternal throws, so disabled events are removed regardless, while
            // acknowledged ids are only added on success.
            cache.deleteEvents(ids)
        }
        return finished
    }

    abstract suspend fun sendInternal(events: List<TrackClient.TrackData>): List<Long>

    open fun enabled() = true
}
