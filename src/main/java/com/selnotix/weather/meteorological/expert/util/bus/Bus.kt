package com.selnotix.weather.meteorological.expert.util.bus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide event bus. The last event is replayed, so a screen that subscribes after it was sent
 * still receives it.
 */
class Bus private constructor() {
    private val flow = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 16)

    val events: SharedFlow<Any> get() = flow

    fun sendEvent(event: Any) {
        // The result of tryEmit is not checked. With the one replay slot and 16 extra slots full,
        // the event is not delivered.
        flow.tryEmit(event)
    }

    companion object {
        private val instance = Bus()

        @JvmStatic
        fun getInstance(): Bus = instance
    }
}
