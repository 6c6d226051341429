/*
 * Response envelope whose apiData returns data on code 200, null on 500, and throws JPApiException
 * with the code and message otherwise.
 */
package com.solrato.base.jpapi

import com.google.gson.annotations.SerializedName

data class JPApiResult<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") private var data: T?) {

    fun apiData(): T? {
        return when (code) {
            200 -> data
            500 -> null
            else -> throw JPApiException(code, message)
        }
    }
}
