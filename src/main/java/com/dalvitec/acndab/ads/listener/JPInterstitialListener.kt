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

    /**
     * The loaded report uses the slot id from the constructor, not the SDK's string argument.
     */
    override fun onInterstitialAdLoadSuccess(p0: String?) {
        logger.debug("onInterstitialAdLoaded")
        listener?.onAdLoadSuccess(luckId)
        reporter.reportAdLoaded(luckId)
    }

    override fun onInterstitialAdPlayStart(p0: AdInfo?) {
        logger.debug("onInterstitialAdShow $p0")
        val info = JPAdInfoFactory.create(luckId, p0)
        listener?.onAdShow(info)
        // The caller is told about the show even without ad info, but it is reported only when the
        // SDK supplied an AdInfo.
        if (p0 != null) {
            reporter.reportAdShow(info, status)
        }
        reporter.reportAdPlayStart(info)
    }

    override fun onInterstitialAdPlayEnd(p0: AdInfo?) {
        logger.debug("onInterstitialAdVideoEnd $p0")
        val info = JPAdInfoFactory.create(luckId, p0)
        // Play end is reported even when p0 is null, and the listener is not notified.
        reporter.reportAdPlayEnd(info)
    }

    override fun onInterstitialAdClicked(p0: AdInfo?) {
        logger.debug("onInterstitialAdClicked")
        val info = JPAdInfoFactory.create(luckId, p0)
        listener?.onAdClick(info)
        if (p0 != null) {
            reporter.reportAdClicked(info)
        }
    }

    override fun onInterstitialAdClosed(p0: AdInfo?) {
        logger.debug("onInterstitialAdClose")
        // Close goes only to the listener; no event is reported.
        listener?.onAdDismiss(
            JPAdInfoFactory.create(luckId, p0)
        )
    }

    override fun onInterstitialAdLoadError(p0: WindMillError?, p1: String?) {
        logger.debug("onInterstitialAdLoadFail==${p0?.message}")
        val error = JPAdInfoFactory.createFail(luckId, p0)
        val info = JPAdInfoFactory.create(luckId, null)

        // With a null error the listener is still told of the failure, but no load failure is
        // reported.
        if (p0 != null) {
            listener?.onFail(error, info)
            reporter.reportAdLoadFail(luckId, error)
        } else {
            listener?.onFail(error, info)
        }
    }

    override fun onInterstitialAdPlayError(p0: WindMillError?, p1: String?) {
        logger.debug("onInterstitialAdVideoError")

        // A play error with a null error is only logged; neither listener nor reporter hear of it.
        p0?.also {
            val error = JPAdInfoFactory.createFail(luckId, p0)
            val info = JPAdInfoFactory.create(luckId, null)

            listener?.onFail(error, info)
            reporter.reportAdShowError(info, error)
        }
    }
}
