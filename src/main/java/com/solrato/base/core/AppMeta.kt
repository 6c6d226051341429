package com.solrato.base.core

import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData
import com.solrato.base.data.JPConfig
import com.solrato.base.jpbuts.DeviceUtils

/**
 * The device and app values the SDK sends to its servers; the ids are filled in by CoreSDK as the
 * getters deliver them.
 */
object AppMeta {
    /**
     * These are null until their getter delivers. JPConfig's readers turn a null into an empty
     * string.
     */
    var oaid: String? = null
    var azid: String? = null
    var imei: String? = null
    var mac: String? = null
    var ua: String? = null
    var fingerprint: String? = null

    // Set once the device is registered (FID) and once attribution arrives.
    var device: DeviceRegisterData? = null
    var attributionData: AttributionData? = null

    /**
     * These are read on every access, not kept.
     */
    val brand: String get() = DeviceUtils.getManufacturer()
    val model: String get() = DeviceUtils.getModel()
    val appSource: String get() = JPConfig.getAppSource()
    val channel: String get() = JPConfig.getChannel()
    val appVer: String get() = JPConfig.getVersion()

    /**
     * An empty AttributionData until attribution arrives, so callers can read it without a null check.
     */
    fun getAttribution(): AttributionData = attributionData ?: AttributionData()

    fun attribution(): Boolean = getAttribution().attribution()
}
