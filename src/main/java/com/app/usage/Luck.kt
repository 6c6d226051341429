/*
 * Defines the common ad contract (readiness, loading state, show and recycle), with one
 * sub-interface per ad format. Each format adds its own load, taking an optional extra map, and a
 * prepare that binds the ad to an activity, a container or layout params.
 */
package com.app.usage

import android.app.Activity
import android.view.ViewGroup

/**
 * 广告插件
 */
interface Luck {
    /** 是否广告已加载完成 */
    fun isReady(): Boolean

    /** 是否广告正在加载 */
    fun isLoading(): Boolean

    /** 展示广告 */
    fun show()

    /** 回收广告 */
    fun recycle()

    /** 横幅广告 */
    interface Banner : Luck {
        // Banner's prepare is the only one that takes no Activity; it takes a container with
        // layout params instead.
        fun load(extra: Map<String, Any>? = null)
        fun prepare(container: ViewGroup, params: ViewGroup.LayoutParams)
    }

    /** 插屏广告 */
    interface Interstitial : Luck {
        fun load(extra: Map<String, Any>? = null)
        fun prepare(activity: Activity, scenario: String)
    }

    /** 开屏广告 */
    interface Splash : Luck {
        /**
         * Splash is the only format whose load takes a width and height.
         */
        fun load(width: Int, height: Int, extra: Map<String, Any>? = null)
        fun prepare(activity: Activity, container: ViewGroup, scenario: String)
    }

    /** 原生广告 */
    interface Native : Luck {
        fun load(extra: Map<String, Any>? = null)
        fun prepare(activity: Activity, container: ViewGroup, scenario: String)
    }

    /** 激励视频 */
    interface Reward : Luck {
        fun load(extra: Map<String, Any>? = null)
        fun prepare(activity: Activity, scenario: String)
    }

}
