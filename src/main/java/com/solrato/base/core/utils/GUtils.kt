/*
 * Serializes objects to JSON and parses JSON back, using one shared Gson instance.
 */
package com.solrato.base.core.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GUtils {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)
    fun <T> parse(json: String?, token: TypeToken<T>): T? {
        // Null and empty input both return null without calling Gson.
        if (json.isNullOrEmpty()) {
            return null
        }
        return gson.fromJson(json, token)
    }

    fun <T> parse(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return gson.fromJson(json, type)
    }
}
