package com.solrato.base.core.id

import android.annotation.SuppressLint
import android.provider.Settings
import com.solrato.base.core.CacheIdGetter
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType

object AndroidIdGetter : CacheIdGetter(IdType.AZID) {

    @SuppressLint("HardwareIds")
    override fun getIdInternal(callback: IdCallback) {
        // The value is cached before the callback fires, so later requests can reuse it. A device
        // without one (null) gives "", as ImeiGetter does.
        val androidId = Settings.Secure.getString(CoreSDK.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        cache(androidId)
        callback.onId(androidId, IdType.AZID)
    }
}
