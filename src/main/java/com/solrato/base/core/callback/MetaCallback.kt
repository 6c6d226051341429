/*
 * Listener for SDK events; registration and attribution results arrive as parsed data objects.
 */
package com.solrato.base.core.callback

import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData

interface MetaCallback {
    fun onDeviceIdReady()
    fun onDeviceRegistered(data: DeviceRegisterData)
    fun onAttribution(data: AttributionData)
}
