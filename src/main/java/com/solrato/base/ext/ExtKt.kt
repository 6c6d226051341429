/*
 * Helpers for org.json objects, plus a wrapper that requests the remote switch config and runs a
 * block once that request ends, whether it succeeds or fails.
 */
@file:JvmName("ExtKt")

package com.solrato.base.ext

import android.util.Log
import com.solrato.base.JPJZApi
import com.solrato.base.data.JPLuck
import com.solrato.base.jpok.JPSwitchCallBack
import org.json.JSONObject

fun JSONObject.toMap(): HashMap<String, Any> {
    val result = HashMap<String, Any>()
    keys().forEach {
        // get returns each stored value as is, so nested objects, arrays and JSONObject.NULL stay
        // unconverted.
        result[it] = get(it)
    }
    return result
}

fun JSONObject.putOpt2(key: String, value: Any?) {
    when (value) {
        null -> return
        is String -> {
            // An empty string is skipped like null, so the key is left out instead of written
            // empty.
            if (value.isEmpty()) {
                return
            }
        }
    }
    put(key, value)
}


@JvmOverloads
fun getAllConfig(timeout: Long = 10 * 1000, block: () -> Unit) {
    JPJZApi.getInstance().reqYSwitch(-1, object : JPSwitchCallBack {
        override fun success(data: JPLuck.LuckConf) {
            block()
        }

        override fun error() {
            block()
            Log.e("wey", "getConfig error")
        }
    }, timeout)
}
