package com.solrato.base.data

import com.solrato.base.core.CoreSDK
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.jputs.RT
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.ValueConfig
import com.solrato.base.mode.YChannelSwitchBean
import com.solrato.base.mode.YLuckRelevantEntry
import com.solrato.base.mode.YSceneBean

/**
 * The ad config ("luck") last loaded from the backend.
 */
object JPLuck {
    /**
     * A day in ms, so activeDays counts whole days only: 36 hours after activeTs gives 1.
     */
    private const val KEY_UPDATE_TS = "luck_update_ts"
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    // Matches LuckSyncWorker's period: a config older than that is loaded again on request.
    private const val REFRESH_INTERVAL_MS = 60 * 1000L

    /**
     * Each default means "nothing loaded yet", so readers of conf never meet null before the first
     * update.
     */
    class LuckConf(
        val registerPopFirstTime: Int = 0,
        val popIntervalTimeConfig: List<ValueConfig> = emptyList(),
        val scene: List<YSceneBean> = emptyList(),
        val appLuck: List<JPBean> = emptyList(),
        val channelSwitch: YChannelSwitchBean = YChannelSwitchBean(),
    )

    @Volatile
    var conf = LuckConf()
        private set

    @Volatile
    private var loaded = false

    /**
     * Whole days since the first start on this install.
     */
    val activeDays: Int
        get() = ((RT.getTime() - CoreSDK.activeTs) / DAY_MS).toInt()

    /**
     * A new process always loads once; after that, only when the stored update time is older than
     * the refresh interval.
     */
    fun refreshRequired(): Boolean =
        !loaded || RT.getTime() - JPMmkvUtils.getLong(KEY_UPDATE_TS) > REFRESH_INTERVAL_MS

    fun update(entry: YLuckRelevantEntry): LuckConf {
        // A new LuckConf is built each time rather than edited, so a reader holding conf never
        // sees half an update; a missing registerPopFirstTime becomes 0.
        conf = LuckConf(
            entry.registerPopFirstTime ?: 0,
            entry.popIntervalTimeConfig,
            entry.scene,
            entry.appLuck,
            entry.channelSwitch,
        )
        // Set only after conf holds the new config, so refreshRequired can't turn false before the
        // config is there.
        loaded = true
        JPMmkvUtils.set(KEY_UPDATE_TS, RT.getTime())
        return conf
    }
}
