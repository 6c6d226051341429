/*
 * Reads the MAC address through DeviceUtils with a null argument, caches it under the MAC type and
 * reports it synchronously.
 */
package com.solrato.base.core.id

import com.solrato.base.core.CacheIdGetter
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType
import com.solrato.base.jpbuts.DeviceUtils

object MacGetter : CacheIdGetter(IdType.MAC) {
    override fun getIdInternal(callback: IdCallback) {
        val mac = DeviceUtils.getMacAddress(null)
        cache(mac)
        callback.onId(mac, IdType.MAC)
    }
}
