package com.solrato.base.ext

import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData

/**
 * Receives the outcomes of device registration: the registered data, an error message, or
 * attribution data, which may be null.
 */
interface XCallback {

    fun successful(data: DeviceRegisterData)
    fun error(info: String)
    fun onAttribution(attributionData: AttributionData?)
}
