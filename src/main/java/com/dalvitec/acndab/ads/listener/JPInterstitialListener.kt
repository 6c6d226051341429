/*
 * Turns interstitial SDK callbacks for one luckId into calls on an optional JPPostListener and
 * into reports through an AdEventReporter. Each callback wraps the SDK's ad info with
 * JPAdInfoFactory, so the listener gets a value even when the SDK passes none. Show, click and
 * load-failure reports are sent only when the SDK supplied ad info or an error object, while play
 * start and play end are reported in every case. The logger lives in the companion, so it is
 * shared by every instance.
 */
package com.dalvitec.acndab.ads.listener

import android.app.Activity
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.ads.listener.AdEventReporter
import com.seldemex.luck.listener.JPPostListener
import com.seldemex.luck.utils.Logger
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.models.AdInfo

/**
 * 插屏广告回调
 */
open class JPInterstitialListener(
    val listener: JPPostListener? = null,
    val luckId: String,
    val luckTypeId: Int,
    val status: Int,
    val activity: Class<out Activity>?
) : WMInterstitialAdListener {

    companion object {
        val logger: Logger = Logger.getLogger("AT:AD:Interstitial::")
    }

    private val reporter = AdEventReporter(luckTypeId, activity, logger)

    override fun onInterstitialAdLoadSuccess(p0: String?) {
        logger.debug("onInterstitialAdLoaded")
        // The listener hears of the load before the reporter records it.
        listener?.onAdLoadSuccess(luckId)
        reporter.reportAdLoaded(luckId)
    }

    override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
        logger.debug("onInterstitialAdShow $adInfo")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdShow(info)
        // Without ad info the show is not reported with the status, but play start below is still
        // reported.
        if (adInfo != null) {
            reporter.reportAdShow(info, status)
        }
        reporter.reportAdPlayStart(info)
    }

    override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {
        logger.debug("onInterstitialAdVideoEnd $adInfo")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        // Play end is reported even when adInfo is null, and the listener is not notified.
        reporter.reportAdPlayEnd(info)
    }

    override fun onInterstitialAdClicked(adInfo: AdInfo?) {
        logger.debug("onInterstitialAdClicked")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdClick(info)
        if (adInfo != null) {
            reporter.reportAdClicked(info)
        }
    }

    /**
     * A close is passed to the listener but never reported.
     */
    override fun onInterstitialAdClosed(adInfo: AdInfo?) {
        logger.debug("onInterstitialAdClose")
        listener?.onAdDismiss(
            JPAdInfoFactory.create(luckId, adInfo)
        )
    }

    override fun onInterstitialAdLoadError(windMillError: WindMillError?, p1: String?) {
        logger.debug("onInterstitialAdLoadFail==${windMillError?.message}")
        val error = JPAdInfoFactory.createFail(luckId, windMillError)
        // Failure callbacks carry ad info built from null, since the SDK gives none here.
        val info = JPAdInfoFactory.create(luckId, null)

        // The listener hears of every load error; the reporter hears of it only when an error
        // object was passed.
        if (windMillError != null) {
            listener?.onFail(error, info)
            reporter.reportAdLoadFail(luckId, error)
        } else {
            listener?.onFail(error, info)
        }
    }

    override fun onInterstitialAdPlayError(windMillError: WindMillError?, p1: String?) {
        logger.debug("onInterstitialAdVideoError")

        // With no error object nothing happens beyond the log line: the listener is not told and
        // nothing is reported.
        windMillError?.also {
            val error = JPAdInfoFactory.createFail(luckId, windMillError)
            val info = JPAdInfoFactory.create(luckId, null)

            listener?.onFail(error, info)
            reporter.reportAdShowError(info, error)
        }
    }
}
