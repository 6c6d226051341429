/*
 * Builds JSON payloads for ad load, display, click and video playback events and sends them
 * through JinpingAnalytics. Each report starts from getBaseInfo, which copies fields from an
 * optional JPATAdInfo. It then adds the stored ad_sdk value, the constructor's luckTypeId and a
 * page name for the owning activity class. reportAdPlayStart and reportAdPlayEnd share
 * playStartTs, so a start must come before the matching end on the same instance.
 */
package com.seldemex.luck.ads.listener

import android.app.Activity
import android.os.SystemClock
import com.seldemex.luck.annotation.Scene
import com.seldemex.luck.utils.Logger
import com.solrato.base.ext.putOpt2
import com.solrato.base.jpbase.JinpingAnalytics
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.mode.JPATAdInfo
import com.solrato.base.mode.JPAdError
import org.json.JSONObject

open class AdEventReporter(
    val luckTypeId: Int,
    val activity: Class<out Activity>?,
    val logger: Logger
) {
    companion object {
        private val cache = HashMap<Class<out Activity>, String>()
        fun getSceneName(activity: Class<out Activity>?): String? {
            if (activity == null) return null
            var sceneName = cache[activity]
            if (sceneName == null) {
                val scene = activity.getAnnotation(Scene::class.java)
                sceneName = if (scene != null) {
                    scene.value
                } else {
                    activity.name
                }
                cache[activity] = sceneName
            }
            return sceneName
        }
    }

    fun reportAdLoaded(luckId: String) {
        val info = getBaseInfo()
        info.putOpt("ad_placement_id", luckId)
        JinpingAnalytics.ad_filled_success(info)
    }

    /**
     * Load failures go out as the same ad_show_failed event as display errors. They differ only in
     * lacking the JPATAdInfo fields and in carrying luckId directly.
     */
    fun reportAdLoadFail(luckId: String, error: JPAdError) {
        val info = getBaseInfo()
        info.putOpt("ad_placement_id", luckId)
        info.putOpt("error_info", error.errorInfo)
        JinpingAnalytics.ad_show_failed(info)
    }

    //点击
    fun reportAdClicked(info: JPATAdInfo) {
        logger.debug("ad_clicked show_id:" + info.showId)
        JinpingAnalytics.ad_click(getBaseInfo(info))
    }

    //展示成功
    fun reportAdShow(info: JPATAdInfo, status: Int) {
        logger.debug("ad_show show_id:" + info.showId)
        val baseInfo = getBaseInfo(info)
        // The status argument is sent under the key h.
        baseInfo.putOpt("h", status)
        JinpingAnalytics.ad_show_success(baseInfo)
    }

    //展示失败
    fun reportAdShowError(info: JPATAdInfo, error: JPAdError) {
        logger.debug("ad_failed show_id:" + info.showId)
        val baseInfo = getBaseInfo(info)
        baseInfo.putOpt("error_info", error.errorInfo)
        JinpingAnalytics.ad_show_failed(baseInfo)
    }

    private var playStartTs: Long = 0

    fun reportAdPlayStart(info: JPATAdInfo) {
        logger.debug("ad_video_play_start show_id:" + info.showId)
        playStartTs = SystemClock.uptimeMillis()
    }

    fun reportAdPlayEnd(info: JPATAdInfo) {
        logger.debug("ad_video_play_end show_id:" + info.showId)
        val baseInfo = getBaseInfo(info)
        baseInfo.putOpt("complete", true)
        // uptimeMillis does not count deep sleep. Example: a start at 5000 and an end at 35000
        // gives 30000. With no earlier start on this instance, playStartTs is still 0, so the
        // whole uptime is sent.
        baseInfo.putOpt("duration", SystemClock.uptimeMillis() - playStartTs)
        JinpingAnalytics.ad_play_end(baseInfo)
    }

    /**
     * With info null, only ad_sdk, ad_type and possibly ad_page are set. That is why
     * reportAdLoaded and reportAdLoadFail add ad_placement_id themselves.
     */
    private fun getBaseInfo(info: JPATAdInfo? = null): JSONObject {
        val baseInfo = JSONObject()
        info?.let {
            baseInfo.putOpt2("ad_platform", info.networkFirmId)
            baseInfo.putOpt2("ad_show_id", info.showId)
            baseInfo.putOpt2("ad_id", info.networkPlacementId)
            baseInfo.putOpt2("ad_placement_id", info.luckId)
            baseInfo.putOpt2("segment_id", info.segmentId)
            baseInfo.putOpt2("scenario_id", info.scenarioId)
            baseInfo.putOpt2("sub_channel", info.subChannel)
            baseInfo.putOpt2("ad_channel", info.channel)
            baseInfo.putOpt2("scenario_reward_name", info.scenarioRewardName)
            baseInfo.putOpt2("scenario_reward_number", info.scenarioRewardNumber);
            baseInfo.putOpt2("ab_test_id", info.abTestId);
            baseInfo.putOpt2("ad_source_id", info.adsourceId);
            baseInfo.putOpt2("ad_source_idx", info.adsourceIndex);
            baseInfo.putOpt2("ad_ecpm", info.ecpm);
        }
        // ad_sdk is read from MMKV on every call rather than held by the reporter, so a changed
        // stored value shows up in the next event.
        baseInfo.putOpt("ad_sdk", JPMmkvUtils.getInt("ad_sdk"))
        baseInfo.putOpt("ad_type", luckTypeId)
        var sceneName = getSceneName(activity)
        sceneName?.let {
            baseInfo.putOpt2("ad_page", it)
        }
        return baseInfo
    }
}
