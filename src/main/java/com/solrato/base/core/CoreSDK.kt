/*
 * Starts the core SDK. It records the first-start time, asks six id getters for their ids and
 * stores each result in AppMeta. Once every kind has arrived, it reports readiness and registers
 * the device. Registration and attribution both parse a JSON string from their getter, store the
 * result in AppMeta and pass it to the same MetaCallback. start() sets app, so it has to run
 * before anything reads app.
 */
package com.solrato.base.core

import android.app.Application
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType
import com.solrato.base.core.callback.MetaCallback
import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData
import com.solrato.base.core.id.AndroidIdGetter
import com.solrato.base.core.id.AttributionGetter
import com.solrato.base.core.id.FIDGetter
import com.solrato.base.core.id.FingerprintGetter
import com.solrato.base.core.id.ImeiGetter
import com.solrato.base.core.id.MacGetter
import com.solrato.base.core.id.OAIDGetter
import com.solrato.base.core.id.UserAgentGetter
import com.solrato.base.core.utils.Logger
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.jputs.RT
import java.util.concurrent.ConcurrentHashMap

object CoreSDK {
    private const val KEY_ACTIVE_TS = "core_active_ts"

    /**
     * Set by start(). Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var app: Application
    val logger: Logger = Logger.getLogger("CoreSDK")

    /**
     * Time of the first start on this install, kept so activeDays counts from it.
     */
    val activeTs: Long
        get() = JPMmkvUtils.getLong(KEY_ACTIVE_TS)

    /**
     * Readiness waits for one delivery of each of these six kinds, so a getter that never answers
     * keeps registration from starting.
     */
    private val deviceIdGetters = listOf(OAIDGetter, ImeiGetter, AndroidIdGetter, MacGetter, FingerprintGetter, UserAgentGetter)

    /**
     * Gathers the device ids, then registers the device with them (FID); attribution needs the
     * registered iid, so it is started by attribution() afterwards.
     */
    fun start(app: Application, callback: MetaCallback) {
        this.app = app
        // Only the first start on an install writes the time, so later starts keep the original
        // value.
        if (!JPMmkvUtils.hasKey(KEY_ACTIVE_TS)) {
            JPMmkvUtils.set(KEY_ACTIVE_TS, RT.getTime())
        }
        // A getter may deliver twice (OAID), so readiness counts the kinds delivered, not the calls.
        val delivered = ConcurrentHashMap.newKeySet<IdType>()
        val idCallback = object : IdCallback {
            override fun onId(id: String, idType: IdType, cache: Boolean) {
                // A later delivery of the same kind overwrites the stored id, so a second OAID
                // replaces the first.
                when (idType) {
                    IdType.OAID -> AppMeta.oaid = id
                    IdType.IMEI -> AppMeta.imei = id
                    IdType.AZID -> AppMeta.azid = id
                    IdType.MAC -> AppMeta.mac = id
                    IdType.FINGERPRINT -> AppMeta.fingerprint = id
                    IdType.USER_AGENT -> AppMeta.ua = id
                    else -> {}
                }
                // add returns false for a kind already seen, so repeats are not counted. For
                // example, after five kinds a second OAID is skipped, and only the sixth new kind
                // reaches the size check.
                if (delivered.add(idType) && delivered.size == deviceIdGetters.size) {
                    logger.debug("设备ID就绪")
                    callback.onDeviceIdReady()
                    register(callback)
                }
            }
        }
        deviceIdGetters.forEach { it.getId(idCallback) }
    }

    private fun register(callback: MetaCallback) {
        FIDGetter.getId(object : IdCallback {
            override fun onId(id: String, idType: IdType, cache: Boolean) {
                // Unparsable JSON stops here, leaving AppMeta.device unset and the callback not
                // called.
                val device = DeviceRegisterData.fromJson(id) ?: return
                AppMeta.device = device
                callback.onDeviceRegistered(device)
            }
        })
    }

    fun attribution(callback: MetaCallback) {
        AttributionGetter.getId(object : IdCallback {
            override fun onId(id: String, idType: IdType, cache: Boolean) {
                // Unparsable JSON stops here, leaving the previous attribution data in place and
                // the callback not called.
                val data = AttributionData.fromJson(id) ?: return
                AppMeta.attributionData = data
                callback.onAttribution(data)
            }
        })
    }
}
