/*
 * Builds a caller-supplied Handler on a new named HandlerThread.
 */
package com.solrato.base.core.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

object HandlerUtils {

    @JvmStatic
    fun <T : Handler> createHandler(name: String, unit: (Looper) -> T): T {
        val thread = HandlerThread(name)
        // The thread must be started first, because its looper exists only once it runs.
        thread.start()
        return unit.invoke(thread.looper)
    }

}
