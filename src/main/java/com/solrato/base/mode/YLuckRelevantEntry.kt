/*
 * Gson model that groups pop-up timing, scenes, luck values and channel switches. Every list
 * defaults to empty and the bean to a new instance when its key is absent. Each interval
 * ValueConfig matches days within its min..max range.
 */
package com.solrato.base.mode

import com.google.gson.annotations.SerializedName

data class YLuckRelevantEntry(
    @SerializedName("registerPopFirstTime") var registerPopFirstTime: Int? = 0,
    @SerializedName("popIntervalTimeConfig") var popIntervalTimeConfig: List<ValueConfig> = emptyList(),
    @SerializedName("scene") var scene: List<YSceneBean> = emptyList(), //场景
    @SerializedName("appLuck") var appLuck: List<JPBean> = emptyList(),// 红包幸运值
    @SerializedName("channelSwitch") var channelSwitch: YChannelSwitchBean = YChannelSwitchBean(),
)
