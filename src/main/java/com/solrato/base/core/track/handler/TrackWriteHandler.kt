/*
 * Moves event recording onto a looper thread. track builds a TrackData with a dash-free random
 * UUID and the RT time and posts it; handleMessage then persists it and asks TrackClient to start
 * flushing when saveEvent reports success.
 */
package com.solrato.base.core.track.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.solrato.base.core.track.TrackClient
import com.solrato.base.core.track.TrackConfig
import com.solrato.base.core.track.TrackLocalCache
import com.solrato.base.jputs.RT
import org.json.JSONObject
import java.util.UUID

class TrackWriteHandler(looper: Looper, val cache: TrackLocalCache) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        try {
            val data = msg.obj as TrackClient.TrackData
            if (cache.saveEvent(data)) {
                TrackClient.startFlush()
            }
        } catch (e: Exception) {
            TrackClient.logger.error("事件缓存异常", e)
        }
    }

    fun track(eventCd: String, eventType: String, json: JSONObject) {
        // Disabled codes are dropped before queuing, and the flush handler checks again at send
        // time.
        if (!TrackConfig.isEventEnabled(eventCd)) return
        val uuid = UUID.randomUUID().toString().replace("-", "")
        val data = TrackClient.TrackData(uuid, eventCd, eventType, json, RT.getTime())
        val msg = this.obtainMessage()
        msg.obj = data
        msg.sendToTarget()
    }
}
