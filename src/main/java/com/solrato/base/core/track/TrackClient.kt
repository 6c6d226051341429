/*
 * Records analytics events and hands them off for reporting. init builds one TrackLocalCache and
 * passes it to both a flush handler and a write handler, each created through
 * HandlerUtils.createHandler. The iaa, iap, ubh, view and click methods forward an event code and
 * JSON payload to the write handler, each tagged with its own type string. startFlush asks the
 * flush handler to flush after a delay. init must run first: until then both handlers are null, so
 * tracking and flush calls do nothing.
 */
package com.solrato.base.core.track

import android.content.Context
import com.solrato.base.core.track.handler.BaseFlushHandler
import com.solrato.base.core.track.handler.SLSWebTrackingHandler
import com.solrato.base.core.track.handler.TrackWriteHandler
import com.solrato.base.core.utils.HandlerUtils
import com.solrato.base.core.utils.Logger
import org.json.JSONObject

/**
 * 数据埋点入口
 */
object TrackClient {
    private lateinit var cache: TrackLocalCache
    private var flushHandler: BaseFlushHandler? = null
    private var sessionId: String? = null
    private var writeHandler: TrackWriteHandler? = null
    val logger: Logger = Logger.getLogger("TrackClient")

    fun getSessionId(): String? {
        return sessionId
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun init(context: Context) {
        cache = TrackLocalCache(context)
        flushHandler = HandlerUtils.createHandler("flushHandler") {
            SLSWebTrackingHandler(it, cache)
        }
        writeHandler = HandlerUtils.createHandler("writeHandler") {
            TrackWriteHandler(it, cache)
        }
    }

    fun startFlush(delay: Long = 500) {
        flushHandler?.flush(delay)
    }


    fun iaa(eventCd: String, json: JSONObject) {
        writeHandler?.track(eventCd, "iaa", json)
    }


    fun iap(eventCd: String, json: JSONObject) {
        writeHandler?.track(eventCd, "iap", json)
    }

    fun ubh(eventCd: String, json: JSONObject) {
        writeHandler?.track(eventCd, "ubh", json)
    }

    fun view(eventCd: String, json: JSONObject) {
        writeHandler?.track(eventCd, "view", json)
    }

    fun click(eventCd: String, json: JSONObject) {
        writeHandler?.track(eventCd, "click", json)
    }

    /**
     * 埋点数据对象
     */
    data class TrackData(
        val uuid: String,
        val eventCd: String,
        val eventType: String,
        val data: JSONObject,
        val ts: Long
    ) {
        /**
         * This stays null until listEvents reads the row back from TrackLocalCache and sets it to
         * the row's _id, which is what deleteEvents needs to remove the row.
         */
        var id: Long? = null
    }

}
