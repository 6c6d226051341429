/*
 * Sends a batch of tracking events as one JSON POST to a log store endpoint whose URL is set
 * through updateServer, which must run before the first send or reading the lateinit url throws.
 * Each event becomes a log object with its own fields, and every data key is stored as a string
 * under a "p:" prefix. Shared tags carry session and app info, plus either the device fid or,
 * lacking one, a set of hardware identifiers. A successful HTTP response acknowledges every event
 * in the batch; any other status acknowledges none.
 */
package com.solrato.base.core.track.handler

import android.os.Looper
import com.solrato.base.core.AppMeta
import com.solrato.base.core.track.TrackClient
import com.solrato.base.core.track.TrackConfig
import com.solrato.base.core.track.TrackLocalCache
import com.solrato.base.ext.putOpt2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class SLSWebTrackingHandler(looper: Looper, cache: TrackLocalCache) : BaseFlushHandler(looper, cache) {
    companion object {
        private lateinit var url: String
        private val jsonType = "application/json".toMediaType()
        private val headers = mapOf("x-log-apiversion" to "0.6.0")

        fun updateServer(serverUrl: String) {
            url = "$serverUrl/logstores/logs/track"
        }
    }

    override suspend fun sendInternal(events: List<TrackClient.TrackData>): List<Long> {
        val logs = JSONArray()
        events.forEach {
            val log = JSONObject()
            log.put("uuid", it.uuid)
            log.put("event_cd", it.eventCd)
            log.put("type", it.eventType)
            // The timestamp is sent as a string, like the data values below.
            log.put("ts", it.ts.toString())
            val data = it.data
            data.keys().forEach { k ->
                val value = data[k]
                // A key such as "page" is written as "p:page" with value.toString(), so nested
                // objects are sent as their JSON text.
                log.putOpt2("p:$k", value.toString())
            }
            logs.put(log)
        }
        val payload = JSONObject()
        payload.put("__logs__", logs)
        val tags = JSONObject()
        tags.putOpt2("session_id", TrackClient.getSessionId())
        tags.putOpt2("app_source", AppMeta.appSource)
        tags.putOpt2("app_ver", AppMeta.appVer)
        // A non-empty fid replaces the raw identifiers; iid is added independently below.
        if (AppMeta.device != null && AppMeta.device!!.fid.isNotEmpty()) {
            tags.putOpt2("fid", AppMeta.device!!.fid)
        } else {
            tags.putOpt2("brand", AppMeta.brand)
            tags.putOpt2("model", AppMeta.model)
            tags.putOpt2("oaid", AppMeta.oaid)
            tags.putOpt2("azid", AppMeta.azid)
            tags.putOpt2("mac", AppMeta.mac)
            tags.putOpt2("imei", AppMeta.imei)
            tags.putOpt2("fingerprint", AppMeta.fingerprint)
        }
        if (AppMeta.device != null && AppMeta.device!!.iid.isNotEmpty()) {
            tags.putOpt2("iid", AppMeta.device!!.iid)
        }

        payload.put("__tags__", tags)
        val body = payload.toString().toRequestBody(jsonType)
        val response = TrackConfig.reportApi.logs(
            url, body, headers
        )
        return if (response.isSuccessful) events.map { it.id!! } else emptyList()
    }
}
