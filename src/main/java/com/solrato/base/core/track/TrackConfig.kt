/*
 * Keeps the set of allowed event codes and the Retrofit service used for reporting. The set starts
 * with the two codes added by reset. trackEvents replaces the whole set, and ignores null or empty
 * input so the current codes stay in place.
 */
package com.solrato.base.core.track

import com.solrato.base.core.track.handler.SLSWebTrackingHandler
import com.solrato.base.jpapi.JPBaseRetrofitClient
import com.solrato.base.jpapi.NEW_URL
import okhttp3.OkHttpClient
import java.util.HashSet

object TrackConfig {
    private val enableEvents = HashSet<String>()

    init {
        reset()
    }

    private fun enableEvent(eventCd: String) {
        this.enableEvents.add(eventCd)
    }

    fun updateServer(serverUrl: String) {
        SLSWebTrackingHandler.updateServer(serverUrl)
    }

    private fun reset() {
        enableEvent("400102")
        enableEvent("100000")
    }

    fun trackEvents(events: Set<String>?) {
        if (events.isNullOrEmpty()) {
            return
        }
        enableEvents.clear()
        enableEvents.addAll(events)
    }

    fun isEventEnabled(eventCd: String): Boolean {
        return enableEvents.isEmpty() || this.enableEvents.contains(eventCd)
    }

    private val client =
        object : JPBaseRetrofitClient(false, "Tracker") {
            override fun handleBuilder(builder: OkHttpClient.Builder) {
            }
        }

    /**
     * This is built once, when the object is first used, from the client above against NEW_URL;
     * because it is a var, callers can swap in another implementation.
     */
    var reportApi: TrackReportApi = client.getService(TrackReportApi::class.java, NEW_URL)
}
