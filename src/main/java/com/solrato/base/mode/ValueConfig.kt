package com.solrato.base.mode

import com.google.gson.annotations.SerializedName

class ValueConfig(
    @SerializedName("min") val min: Int = 0,
    @SerializedName("max") val max: Int = Int.MAX_VALUE,
    // Every parameter has a default, so Gson gets a no-arg constructor and a missing key keeps it.
    @SerializedName("valueStr") val valueStr: String? = null
) {

    /**
     * Both ends are inclusive: with min 3 and max 7, days 3 and 7 match and 8 does not. With the
     * defaults 0 and Int.MAX_VALUE, any non-negative days match.
     */
    fun match(days: Int): Boolean {
        return (days in min..max)
    }
}
