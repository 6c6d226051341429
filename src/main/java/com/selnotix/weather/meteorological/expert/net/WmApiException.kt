/*
 * Unchecked exception that carries a server result code and message, thrown by
 * WmApiResult.apiData.
 */
package com.selnotix.weather.meteorological.expert.net

class WmApiException(var code : Int, override var message : String) : RuntimeException() {

}
