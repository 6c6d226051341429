/*
 * Gson-mapped attribution result; AttributionGetter stores it as JSON, and fromJson turns such
 * text back into an instance or null.
 */
package com.solrato.base.core.data

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.solrato.base.core.utils.GUtils

data class AttributionData(
    @SerializedName("aid")  var aid: String = "",
    @SerializedName("aidName")  var aidName: String = "",
    @SerializedName("adxId")  var adxId: String = "",
    @SerializedName("platform") var platform: String = "default",
    @SerializedName("ts") var ts: Long = 0,
    @SerializedName("trackId") var trackId: Long = 0,
    @SerializedName("bizId") var bizId: String = "",
) {
    /**
     * Counts as attributed only when adxId is non-empty, whatever the other fields hold.
     */
    fun attribution(): Boolean {
        return adxId.isNotEmpty()
    }
    companion object {
        /**
         * Built once and reused for every parse.
         */
        private val token = object : TypeToken<AttributionData>() {}
        fun fromJson(json: String): AttributionData? = GUtils.parse(json, token)
    }
}
