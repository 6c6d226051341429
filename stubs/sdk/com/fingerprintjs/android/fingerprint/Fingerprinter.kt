// Stand-in for fingerprintjs (com.fingerprintjs.android.fingerprint), which isn't served: a device id
// computed from the device's own properties.
package com.fingerprintjs.android.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

class Configuration(val version: Int)

class DeviceIdResult(val deviceId: String)

class Fingerprinter internal constructor(private val context: Context, private val configuration: Configuration) {

    // The same device gives the same id on every call; the version takes part, as ids of two
    // versions are not meant to match.
    @SuppressLint("HardwareIds")
    fun getDeviceId(listener: (DeviceIdResult) -> Unit) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val source = listOf(androidId, Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MODEL,
            Build.PRODUCT, configuration.version.toString()).joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
        // Calls back before returning, on the caller's thread; the library calls back later from a
        // worker thread.
        listener(DeviceIdResult(digest.joinToString("") { "%02x".format(it) }.take(32)))
    }
}

object FingerprinterFactory {
    @JvmStatic
    fun getInstance(context: Context, configuration: Configuration) = Fingerprinter(context, configuration)
}
