/*
 * Represents the outcome of a remote call as one of four sealed cases, so callers can branch
 * exhaustively with when.
 */
package com.selnotix.weather.meteorological.expert.net

sealed class WmResultData<out T> {
    data class Success<out T : Any>(val data: T) : WmResultData<T>()
    data class Error(val exception: Exception) : WmResultData<Nothing>()
    data class ErrorMessage(val message: String) : WmResultData<Nothing>()
    data class IsSuccess(val isSuccess: Boolean) : WmResultData<Nothing>()
    /**
     * Each case gets a labelled form, except ErrorMessage, which returns its raw message with no
     * prefix.
     */
    override fun toString(): String {
        return when (this) {
            is IsSuccess -> "IsSuccess[isSuccess=$isSuccess]"
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> message
        }
    }
}
