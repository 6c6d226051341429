/*
 * Turns native ad interaction callbacks for one luckId into calls on an optional JPPostListener
 * and into reports through an AdEventReporter. Ad info from the SDK is wrapped by JPAdInfoFactory
 * before use, so the listener always gets a value. Exposure and click are reported only when the
 * SDK supplied ad info, while errors are reported in every case.
 */
package com.dalvitec.acndab.ads.listener

import android.app.Activity
import android.view.View
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.ads.listener.AdEventReporter
import com.seldemex.luck.listener.JPPostListener
import com.seldemex.luck.utils.Logger
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData

/**
 * 监听
 */
open class JPNativeListener(
    val listener: JPPostListener? = null,
    val luckId: String,
    val luckTypeId: Int,
    val status: Int,
    val activity: Class<out Activity>?
) : WMNativeAdData.NativeAdInteractionListener {

    companion object {
        val logger: Logger = Logger.getLogger("AT:AD:Native::")
    }

    private val reporter = AdEventReporter(luckTypeId, activity, logger)

    override fun onADExposed(adInfo: AdInfo?) {
        logger.debug("onAdImpressed")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdShow(info)
        // Without ad info the listener is still told of the show, but nothing is reported.
        if (adInfo != null) {
            reporter.reportAdShow(info, status)
        }
    }

    override fun onADClicked(adInfo: AdInfo?) {
        logger.debug("onAdClicked")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdClick(info)
        if (adInfo != null) {
            reporter.reportAdClicked(info)
        }
    }

    /**
     * Rendering is only logged; the listener is not told.
     */
    override fun onADRenderSuccess(p0: AdInfo?, p1: View?, p2: Float, p3: Float) {
        logger.debug("onADRenderSuccess")
    }

    override fun onADError(p0: AdInfo?, error: WindMillError?) {
        logger.debug("onNativeAdLoadFail:${error?.message}")
        // The error is reported even when it is null, and the SDK's ad info is set aside for one
        // built from null.
        val errorResult = JPAdInfoFactory.createFail(luckId, error)
        val info = JPAdInfoFactory.create(luckId, null)

        listener?.onFail(errorResult, info)
        reporter.reportAdLoadFail(luckId, errorResult)
    }
}
