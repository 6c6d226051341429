/*
 * Holds one drama entry; only id and mediaCount are non-nullable.
 */
package com.selnotix.weather.meteorological.expert.net.bean

data class Getdramalist(
    var id: String,
    var name: String?,
    var mediaCount: Int,
    var coverUrl: String?,
    var recommendation: String?
)
