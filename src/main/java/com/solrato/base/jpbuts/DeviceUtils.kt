package com.solrato.base.jpbuts

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.solrato.base.jpbase.JPBastApp
import com.solrato.base.jputs.JPMD5Utils
import java.net.NetworkInterface

object DeviceUtils {

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL?.trim() ?: ""

    /**
     * The hardware address of the named interface, wlan0 when none is named; "" when the device
     * doesn't expose it.
     */
    @JvmStatic
    fun getMacAddress(interfaceName: String?): String {
        return try {
            // getByName gives null for an unknown interface and hardwareAddress can be null; both
            // end as "".
            val bytes = NetworkInterface.getByName(interfaceName ?: "wlan0")?.hardwareAddress
            // Two lowercase hex digits per byte, so bytes 0x0a and 0xff give "0a:ff".
            bytes?.joinToString(":") { "%02x".format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Stable for this install and device: the Android id with maker and model, hashed.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUniqueDeviceId(): String {
        // A null ANDROID_ID becomes "", so the hash then depends only on maker and model.
        val androidId = Settings.Secure.getString(JPBastApp.yApp.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return JPMD5Utils.stringToMD5(androidId + getManufacturer() + getModel())
    }
}
