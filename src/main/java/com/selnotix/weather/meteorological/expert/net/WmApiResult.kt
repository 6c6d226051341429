/*
 * Response envelope: apiData returns data, which may be null, only when code is 200, and otherwise
 * throws WmApiException with the code and message.
 */
package com.selnotix.weather.meteorological.expert.net

data class WmApiResult<T>(val code : Int, val message : String, var data: T) {
    fun apiData(): T? {
        if (code == 200) {
            return data ?: return null
        } else {
            throw WmApiException(code, message)
        }
    }
}
