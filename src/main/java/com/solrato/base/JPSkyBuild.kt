/*
 * Exposes app configuration held by JPConfig as JVM static members, so Java callers can read the
 * package, environment and channel, set the config and user id, and query the show flag.
 * getChannelState uses the channel switch config in JPLuck and the attribution from AppMeta to
 * decide whether the install's channel is switched on.
 */
package com.solrato.base

import com.solrato.base.core.AppMeta
import com.solrato.base.data.JPConfig
import com.solrato.base.data.JPLuck
import com.solrato.base.ext.XCallback
import com.solrato.base.jputs.LogUtils
import com.solrato.base.mode.JPConfigs

object JPSkyBuild {

    @JvmStatic
    val instance: JPSkyBuild
        get() = this

    @JvmStatic
    val pkg: String
        get() = JPConfig.getPackage()

    @JvmStatic
    val env: Int
        get() = JPConfig.getEnv()

    @JvmStatic
    val cnl: String
        get() = JPConfig.getChannel()

    @JvmStatic
    fun init(config: JPConfigs?, callback: XCallback?) {
        // The !! operators make a null config or callback throw NullPointerException before
        // JPConfig is touched, despite the nullable parameter types.
        JPConfig.setConfig(config!!, callback!!)
    }

    @JvmStatic
    fun getUserId(): String {
        return JPConfig.getUserId()
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        // A null userId throws here as well, so a Java caller cannot clear the id by passing null.
        JPConfig.setUid(userId!!)
    }

    @JvmStatic
    fun getYIsShow(): Boolean {
        // apply logs the value and returns it unchanged.
        return JPConfig.getIsShow().apply {
            LogUtils.e("getYIsShow:$this")
        }
    }

    /**
     * True when the "nature" platform is enabled, or the attributed platform is enabled
     * and its click time falls in a valid window (or no windows are configured).
     */
    @JvmStatic
    fun getChannelState(): Boolean {
        val channel = JPLuck.conf.channelSwitch
        val config = channel.channelSwitchConfig
        val ps = config.platforms
        val attr = AppMeta.getAttribution()
        // The nature check runs first, so attribution is never examined when nature is listed.
        if (ps.contains("nature")) return true
        if (attr.attribution() && ps.contains(attr.platform)) {
            val lastClick = channel.lastClickValidTime
            if (lastClick.isEmpty()) {
                return true
            }
            lastClick.forEach {
                // The range is inclusive at both ends: with startTime 100 and endTime 200, a click
                // at 200 returns true, while one at 201 moves on to the next window.
                if (attr.ts in it.startTime..it.endTime)
                    return true
            }

        }
        return false
    }
}
