package com.solrato.base.mode

import com.google.gson.annotations.SerializedName

class ValueConfig(
    @SerializedName("min") val min: Int = 0,
    @SerializedName("max") val max: Int = Int.MAX_VALUE,
    @SerializedName("valueStr") val valueStr: String?
) {

    /**
     * Both ends are inclusive: with min 3 and max 7, days 3 and 7 match and 8 does not. With the
     * defaults 0 and Int.MAX_VALUE, any non-negative days match.
     */
    fun match(days: Int): Boolean {
        return (days in min..max)
    }
}
