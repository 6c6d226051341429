/*
 * Holds one integer configuration value in a mutable data class.
 */
package com.selnotix.weather.meteorological.expert.net.bean

data class Getbyconfigkey(
    var configValue:Int,
)
