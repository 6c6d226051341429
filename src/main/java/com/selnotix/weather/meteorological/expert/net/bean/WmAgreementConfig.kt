/*
 * Holds an agreement protocol's source, channel, integer type and URL.
 */
package com.selnotix.weather.meteorological.expert.net.bean

data class WmAgreementConfig(
    var appSource : String,
    var channel : String,
    var protocolType : Int,
    var protocolUrl : String
)
