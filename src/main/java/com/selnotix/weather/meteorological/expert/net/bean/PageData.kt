/*
 * Wraps a list of Getdramalist entries in one data field.
 */
package com.selnotix.weather.meteorological.expert.net.bean

data class PageData(
    var data: List<Getdramalist>
)
