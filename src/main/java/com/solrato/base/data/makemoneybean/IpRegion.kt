/*
 * Region check result returned by the black-match endpoint and parsed from JSON.
 */
package com.solrato.base.data.makemoneybean

data class IpRegion(
    val windowEnable: Boolean,
    val flag: Boolean,
    val lastClickValidTime: List<Long>,
    val ts: String,
)
