/*
 * Gson maps a channel-switch JSON object onto this bean, binding each property to the key in its
 * SerializedName. The class has a no-arg constructor, so the initializers run and a key missing
 * from the JSON keeps its default. Most flags are Ints that default to 0. The nested classes
 * describe the switch config and its time windows.
 */
package com.solrato.base.mode

import com.google.gson.annotations.SerializedName

class YChannelSwitchBean {
    @SerializedName("channelSwitch")
    var channelSwitch = 0

    @SerializedName("installStatus")
    var installStatus = 0

    @SerializedName("protocolStatus")
    var protocolStatus = 0

    @SerializedName("payChannel")
    var payChannel = 0

    @SerializedName("hasTagInstall")
    var hasTagInstall = 0

    @SerializedName("hasTagIcon")
    var hasTagIcon = 0

    @SerializedName("noTagInstall")
    var noTagInstall = 0

    @SerializedName("noTagIcon")
    var noTagIcon = 0

    @SerializedName("hasTagApp")
    var hasTagApp = 0

    @SerializedName("noTagApp")
    var noTagApp = 0

    @SerializedName("hasTagDeviceMag")
    var hasTagDeviceMag = 0

    @SerializedName("noTagDeviceMag")
    var noTagDeviceMag = 0

    // 桌面
    @SerializedName("hasTagDesktop")
    var hasTagDesktop = 0

    @SerializedName("noTagDesktop")
    var noTagDesktop = 0

    // 壁纸
    @SerializedName("hasTagWallpaper")
    var hasTagWallpaper = 0

    @SerializedName("noTagWallpaper")
    var noTagWallpaper = 0


    /**
     * 异常设备过滤规则
     * 0关闭
     * 1开启
     */
    @SerializedName("abnormalDeviceFiltering")
    var abnormalDeviceFiltering = 0

    /**
     * Defaults to 1, not 0, so this status reads 1 when the key is absent.
     */
    @SerializedName("channelSwitchStatus")
    var channelSwitchStatus = 1

    /**
     * Starts as a new config object, so it is non-null when the key is missing.
     */
    @SerializedName("channelSwitchConfig")
    var channelSwitchConfig = com.solrato.base.mode.ChannelSwitchConfig()


    /**
     * Starts as an empty list when the key is absent.
     */
    @SerializedName("lastClickValidTime")
    var lastClickValidTime = kotlin.collections.listOf<LastClickValidTimeBean>()

    class ChannelSwitchConfig {
        @SerializedName("show")
        private var show: Boolean? = false

        @SerializedName("timeConfig")
        private var timeConfig = kotlin.collections.listOf<LastClickValidTimeBean>()
    }

    /**
     * One time window. Both bounds default to -1, so a bound missing from the JSON keeps -1 rather
     * than a real hour such as 8 or 18.
     */
    class LastClickValidTimeBean {
        /**
         * startTime : 8
         * endTime : 18
         */
        @SerializedName("startTime")
        var startTime = -1

        @SerializedName("endTime")
        var endTime = -1
    }

}
