/*
 * Plays a rewarded video for slot luckId using the ad object that AdRewardFaction returns for it.
 * onLoad reports the request and attaches a listener, then shows a ready ad at once or loads it,
 * and the load-success callback calls onShow. Load or play failures and exceptions end in
 * onRecycle, which first detaches the listener. A close with status other than 1 starts a new load
 * through SigmobAPAdManager.
 */
package com.dalvitec.acndab.ads.standard

import android.app.Activity
import com.dalvitec.acndab.SigmobAPAdManager
import com.dalvitec.acndab.ads.cache.AdRewardFaction
import com.dalvitec.acndab.ads.listener.JPRewardVideoListener
import com.dalvitec.acndab.mode.JPAdInfoFactory
import com.seldemex.luck.listener.JPBaseParams
import com.solrato.base.JPSky
import com.solrato.base.mode.JPAdError
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd

class JPRewardVideo : JPBaseParams {


    constructor (activity: Activity) : super(activity)

    private val TAG="Reward_Ad"

    /**
     * Set in onLoad from AdRewardFaction; it stays uninitialized if getReward throws, which
     * onRecycle checks for.
     */
    internal lateinit var mRewardVideoAd: WMRewardAd

    override fun onLoad() {
        try {
            postListener.onRequest(luckId)
            mRewardVideoAd = AdRewardFaction.getReward(luckId, activity)
            // The listener is attached before the ready check, so callbacks from either the
            // immediate show or the load reach this instance.
            mRewardVideoAd.setRewardedAdListener(createListener(false))
            if (mRewardVideoAd.isReady) {
                JPRewardVideoListener.logger.debug("RewardAd is ready to show.")
                onShow()
            } else {
                JPRewardVideoListener.logger.debug("load RewardAd is ready to show.")
                loadRewardAd()
            }

        } catch (e: Exception) {
            // Any exception here, including one from getReward, is reported with error code "-1"
            // and an ad info built for luckId with null, and then the instance is recycled.
            postListener.onFail(JPAdError(luckId, "-1", e.message), JPAdInfoFactory.create(luckId, null))
            onRecycle()
        }


    }

    private fun loadRewardAd() {
        if (!mRewardVideoAd.isReady) {
            mRewardVideoAd.loadAd()
        }

    }

    override fun onShow() {
        val reqParams = HashMap<String, String>()

        reqParams["user_id"] = JPSky.getUserId()
        // custom_data joins the app source, the getCnl value and the version with commas.
        reqParams["custom_data"] = JPSky.getAppSource() + "," + JPSky.getCnl() + "," + JPSky.getVersion()
        mRewardVideoAd.show(activity, reqParams)
    }

    private fun createListener(preload: Boolean): JPRewardVideoListener {
        return object : JPRewardVideoListener(postListener, luckId, luckTypeId, status, activity.javaClass) {
            override fun onVideoAdLoadSuccess(placementId: String?) {
                super.onVideoAdLoadSuccess(placementId)
                // With preload false the freshly loaded ad is shown; with preload true it is
                // stored in AdRewardFaction under luckId instead.
                if (preload == false) {
                    onShow()
                } else {
                    AdRewardFaction.add(luckId, mRewardVideoAd)
                }

            }

            override fun onVideoAdLoadError(windMillError: WindMillError?, placementId: String?) {
                super.onVideoAdLoadError(windMillError, placementId)
                onRecycle()
            }

            override fun onVideoAdPlayStart(info: AdInfo?) {
                super.onVideoAdPlayStart(info)
            }

            override fun onVideoAdPlayError(error: WindMillError?, placementId: String?) {
                super.onVideoAdPlayError(error, placementId)
                onRecycle()
            }

            override fun onVideoAdClosed(info: AdInfo?) {
                super.onVideoAdClosed(info)
                if (status != 1) {
                    if (preload == false) {
                        preload()
                    }
                }

            }

        }
    }

    fun preload() {
        SigmobAPAdManager().loadRewardVideo(activity, luckId, null)
    }

    override fun onRecycle() {
        // Detaching the listener keeps late callbacks from the shared ad object from reaching this
        // recycled instance. A load that failed before getting the ad has none to detach.
        if (::mRewardVideoAd.isInitialized) mRewardVideoAd.setRewardedAdListener(null)

        super.onRecycle()
    }
}
