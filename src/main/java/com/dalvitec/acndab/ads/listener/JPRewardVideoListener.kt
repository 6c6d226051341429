/*
 * Bridges the WindMill rewarded-video callbacks to an optional JPPostListener and an
 * AdEventReporter. Each SDK AdInfo or WindMillError is first wrapped through JPAdInfoFactory
 * together with luckId. Listener callbacks fire whenever a listener is set, while several reporter
 * calls are skipped when the SDK passes a null AdInfo or error. The only mutable state is
 * isReward: onVideoRewarded sets it and onVideoAdClosed reads it, so the reward callback must
 * arrive before the close for completion to be reported.
 */
package com.dalvitec.acndab.ads.listener

import android.app.Activity
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.ads.listener.AdEventReporter
import com.seldemex.luck.listener.JPPostListener
import com.seldemex.luck.utils.Logger
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardInfo

open class JPRewardVideoListener(
    val listener: JPPostListener? = null,
    val luckId: String,
    val luckTypeId: Int,
    val status: Int,
    val activity: Class<out Activity>?,
) : WMRewardAdListener {

    companion object {
        val logger: Logger = Logger.getLogger("AT:AD:RewardVideo::")
    }

    /**
     * Set by onVideoRewarded and never cleared in this class. On close it decides whether the
     * listener hears onRewardComplete or onRewardNoComplete.
     */
    private var isReward = false

    private val reporter = AdEventReporter(luckTypeId, activity, logger)

    /**
     * 视频广告加载成功
     */
    override fun onVideoAdLoadSuccess(placementId: String?) {
        logger.debug("onRewardedVideoAdLoaded")
        listener?.onAdLoadSuccess(luckId)
        reporter.reportAdLoaded(luckId)
    }

    /**
     * 视频广告加载失败
     */
    override fun onVideoAdLoadError(ampError: WindMillError?, placementId: String?) {
        logger.debug("onRewardedVideoAdFailed" + ampError?.message)
        // The listener is told of the failure even when ampError is null, but the reporter records
        // it only when the SDK supplied an error.
        val error = JPAdInfoFactory.createFail(luckId, ampError)
        val adInfo = JPAdInfoFactory.create(luckId, null)
        listener?.onFail(error, adInfo)
        ampError?.let {
            reporter.reportAdLoadFail(luckId, error)
        }
    }

    /**
     * 视频广告开始展示
     */
    override fun onVideoAdPlayStart(adInfo: AdInfo?) {
        logger.debug("onRewardedVideoAdPlayStart")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdShow(info)
        adInfo?.let {
            reporter.reportAdShow(info, status)
        }
        // Unlike the show report above, the play-start report is sent even when adInfo is null.
        reporter.reportAdPlayStart(info)
    }

    /**
     * 视频广告播完
     */
    override fun onVideoAdPlayEnd(adInfo: AdInfo?) {
        logger.debug("onRewardedVideoAdPlayEnd")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        adInfo?.let {
            reporter.reportAdPlayEnd(info)
        }
    }

    /**
     * 视频广告播放失败
     */
    override fun onVideoAdPlayError(ampError: WindMillError?, placementId: String?) {
        logger.debug("onRewardedVideoAdPlayFailed")
        // Playback failures go to the listener only; nothing is sent to the reporter here.
        listener?.onFail(
            JPAdInfoFactory.createFail(luckId, ampError),
            JPAdInfoFactory.create(luckId, null)
        )
    }

    /**
     * 视频广告被点击
     */
    override fun onVideoAdClicked(adInfo: AdInfo?) {
        logger.debug("onRewardedVideoAdPlayClicked")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdClick(info)
        adInfo?.let {
            reporter.reportAdClicked(info)
        }
    }

    /**
     * 视频广告关闭
     */
    override fun onVideoAdClosed(adInfo: AdInfo?) {
        logger.debug("onRewardedVideoAdClosed")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.apply {
            // The reward verdict is delivered before onAdDismiss, so a listener learns the
            // completion state before the dismissal.
            if (isReward) onRewardComplete(info) else onRewardNoComplete(info)
            onAdDismiss(info)
        }
    }

    override fun onVideoRewarded(adInfo: AdInfo?, rewardInfo: WMRewardInfo?) {
        logger.debug("onReward")
        isReward = true
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onReward(luckId, info)
    }
}
