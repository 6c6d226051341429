/*
 * Reads the IMEI, or the MEID when the IMEI is empty, then caches the value and reports it
 * synchronously. An empty string is cached and reported whenever nothing could be read.
 */
package com.solrato.base.core.id

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.solrato.base.core.CacheIdGetter
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType

object ImeiGetter : CacheIdGetter(IdType.IMEI) {
    private val imei: String
        get() {
            var id = ""
            // Any exception, for instance from a missing phone-state permission, is swallowed and
            // leaves id as it was.
            try {
                // Only API levels 27 and 28 are queried, so on every other level the result is the
                // empty string.
                if (Build.VERSION.SDK_INT > 26 && Build.VERSION.SDK_INT < 29) {
                    val tm = CoreSDK.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    id = tm.imei
                    if (TextUtils.isEmpty(id)) {
                        id = tm.meid
                    }
                }
                if (TextUtils.isEmpty(id)) {
                    id = ""
                }
            } catch (e: Exception) {
                // ignore
            }
            return id
        }

    override fun getIdInternal(callback: IdCallback) {
        val imei = imei
        cache(imei)
        callback.onId(imei, IdType.IMEI)
    }
}
