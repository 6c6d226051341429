/*
 * Holds process-wide mutable state: the application object, the current top activity, a freeSet
 * value starting at 1, and an outer DJXDrama.
 */
package com.selnotix.weather.meteorological.expert.util

import android.app.Activity
import com.bytedance.sdk.djx.model.DJXDrama
import com.selnotix.weather.meteorological.expert.MyApplication

object GloabData {
    var app: MyApplication? = null //全局对象
    var topActivity: Activity? = null
    var freeSet: Int = 1

    var outerDrama: DJXDrama? = null
}
