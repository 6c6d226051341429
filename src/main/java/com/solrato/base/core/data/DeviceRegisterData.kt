/*
 * Gson-mapped device registration result holding fid and iid; fromJson parses text into it, with a
 * nullable result.
 */
package com.solrato.base.core.data

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.solrato.base.core.utils.GUtils

data class DeviceRegisterData(
    @SerializedName("fid")  var fid: String = "",
    @SerializedName("iid") var iid: String = "",
) {
    companion object {
        /**
         * Created once and shared across calls.
         */
        private val token = object : TypeToken<DeviceRegisterData>() {}
        fun fromJson(json: String): DeviceRegisterData? = GUtils.parse(json, token)
    }
}
