/*
 * Implements the banner ad callbacks for one luckId with empty bodies, so each banner event is
 * ignored by this class itself. The class is open, so a subclass can override any callback to act
 * on it.
 */
package com.dalvitec.acndab.ads.listener

import android.app.Activity
import com.seldemex.luck.ads.listener.AdEventReporter
import com.seldemex.luck.listener.JPPostListener
import com.seldemex.luck.utils.Logger
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdListener
import com.windmill.sdk.models.AdInfo

/**
 * 监听
 */
open class JPBannerListener(
    val listener: JPPostListener? = null,
    val luckId: String,
    val luckTypeId: Int,
    val status: Int,
    val activity: Class<out Activity>?
) : WMBannerAdListener {

    companion object {
        val logger: Logger = Logger.getLogger("AT:AD:Banner::")
    }

    /**
     * Built once per listener from the type id, activity class and the logger shared by all banner
     * listeners.
     */
    private val reporter = AdEventReporter(luckTypeId, activity, logger)

    override fun onAdAutoRefreshFail(p0: WindMillError?, p1: String?) {
    }

    override fun onAdAutoRefreshed(p0: AdInfo?) {
    }

    override fun onAdClicked(p0: AdInfo?) {
    }

    override fun onAdClosed(p0: AdInfo?) {
    }

    override fun onAdLoadError(p0: WindMillError?, p1: String?) {
    }

    override fun onAdLoadSuccess(p0: String?) {
    }

    override fun onAdShown(p0: AdInfo?) {
    }
}
