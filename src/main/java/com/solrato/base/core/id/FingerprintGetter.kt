/*
 * Derives a fingerprint ID. The FingerprintJS library computes a device ID asynchronously, and its
 * callback hashes that ID with the manufacturer and model, caches the hash and passes it on.
 */
package com.solrato.base.core.id

import com.fingerprintjs.android.fingerprint.Configuration
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.solrato.base.core.CacheIdGetter
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType
import com.solrato.base.jpbuts.DeviceUtils
import com.solrato.base.jputs.JPMD5Utils
import java.util.Locale

object FingerprintGetter : CacheIdGetter(IdType.FINGERPRINT) {

    override fun getIdInternal(callback: IdCallback) {
        val fingerprinter =
            FingerprinterFactory.getInstance(CoreSDK.app, Configuration(version = 4))
        fingerprinter.getDeviceId {
            // A fixed locale keeps the lowercased manufacturer, and so the hash, the same whatever
            // the device language.
            val mf = DeviceUtils.getManufacturer().lowercase(Locale.CHINA)
            //MD5(设备指纹ID+厂商+型号)
            val fingerprint = JPMD5Utils.stringToMD5(it.deviceId + mf + DeviceUtils.getModel())
            cache(fingerprint)
            callback.onId(fingerprint, IdType.FINGERPRINT)
        }
    }
}
