package com.solrato.base.core.id

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.IdGetter
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType

object UserAgentGetter : IdGetter {
    private val handler = Handler(Looper.getMainLooper())

    override fun getId(callback: IdCallback) {
        // WebView must be created on the main thread, so the callback runs there.
        handler.post {
            // The user agent is not cached, so every call creates a new WebView, destroyed once read.
            val ua = WebView(CoreSDK.app).run { settings.userAgentString.also { destroy() } }
            callback.onId(ua, IdType.USER_AGENT)
        }
    }
}
