/*
 * Forwards WindMill splash-ad callbacks to an optional JPPostListener and an AdEventReporter. Each
 * SDK AdInfo or WindMillError is turned into the app's info objects through JPAdInfoFactory, keyed
 * by luckId. No state is held besides the reporter, so each callback is handled on its own, in
 * whatever order the SDK delivers them.
 */
package com.dalvitec.acndab.ads.listener

import android.app.Activity
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.ads.listener.AdEventReporter
import com.seldemex.luck.listener.JPPostListener
import com.seldemex.luck.utils.Logger
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.IWMSplashEyeAd
import com.windmill.sdk.splash.WMSplashAdListener

open class JPSplashAdListener(
    val listener: JPPostListener? = null,
    val luckId: String,
    val luckTypeId: Int,
    val status: Int,
    val activity: Class<out Activity>?,
) : WMSplashAdListener {

    companion object {
        val logger: Logger = Logger.getLogger("AT:AD:Splash::")
    }

    /**
     * Built from luckTypeId, the launching activity class and the shared splash logger. Show,
     * click, load and load-fail events are recorded through it.
     */
    private val reporter = AdEventReporter(luckTypeId, activity, logger)

    /**
     * 开屏展示成功
     */
    override fun onSplashAdSuccessPresent(adInfo: AdInfo?) {
        logger.debug("onAdShow")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdShow(info)
        adInfo?.let {
            reporter.reportAdShow(info, status)
        }
    }

    /**
     * 开屏广告点击
     */
    override fun onSplashAdClicked(adInfo: AdInfo?) {
        logger.debug("onAdClick")
        val info = JPAdInfoFactory.create(luckId, adInfo)
        listener?.onAdClick(info)
        adInfo?.let {
            reporter.reportAdClicked(info)
        }
    }

    /**
     * 开屏关闭广告
     */
    override fun onSplashClosed(adInfo: AdInfo?, splashEyeAd: IWMSplashEyeAd?) {
        logger.debug("onAdDismiss")
        // Dismissal is passed to the listener only, with no reporter call.
        listener?.onAdDismiss(JPAdInfoFactory.create(luckId, adInfo))
    }

    /**
     * 开屏广告加载失败
     */
    override fun onSplashAdFailToLoad(ampError: WindMillError?, placementId: String?) {
        logger.debug("onNoAdError......" + ampError?.message)
        val error = JPAdInfoFactory.createFail(luckId, ampError)
        val adInfo = JPAdInfoFactory.create(luckId, null)
        listener?.onFail(error, adInfo)
        // The listener is told of the failure regardless, but the reporter records it only when
        // the SDK supplied an error object.
        ampError?.let {
            reporter.reportAdLoadFail(luckId, error)
        }
    }

    /**
     * 开屏广告加载成功
     */
    override fun onSplashAdSuccessLoad(placementId: String?) {
        logger.debug("onAdLoaded.........timeout:$placementId")
        listener?.onAdLoadSuccess(luckId)
        reporter.reportAdLoaded(luckId)
    }
}
