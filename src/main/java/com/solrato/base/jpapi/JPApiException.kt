/*
 * Carries a server error code and message, and JPApiResult.apiData throws it.
 */
package com.solrato.base.jpapi

class JPApiException(var code: Int, override var message: String) : RuntimeException()
