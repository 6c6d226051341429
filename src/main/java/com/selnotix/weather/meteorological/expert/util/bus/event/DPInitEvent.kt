package com.selnotix.weather.meteorological.expert.util.bus.event

/**
 * Sent once the DP short-video SDK has started, successfully or not.
 */
data class DPInitEvent(val isStart: Boolean)
