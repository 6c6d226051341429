/*
 * Configures the shared ad SDK and preloads reward and interstitial placements. init sets the user
 * profile and consent flags, then starts the SDK with the app id and a custom controller that
 * blocks location, phone state, Android ID, Wi-Fi state, app list and audio recording, allows
 * external storage writes and supplies the OAID from JPSky. preloadAd walks a placement-to-type
 * map and, for each reward or interstitial entry that is not already cached as ready, starts a
 * load through a new SigmobAPAdManager.
 */
package com.dalvitec.acndab

import android.app.Activity
import android.location.Location
import com.dalvitec.acndab.ads.cache.AdInterstitialFaction
import com.dalvitec.acndab.ads.cache.AdRewardFaction
import com.seldemex.luck.listener.JPResultCallBack
import com.seldemex.luck.listener.LuckHelperFactory
import com.seldemex.luck.mode.LuckHelpParam
import com.solrato.base.JPSky
import com.solrato.base.mode.LuckTypeId
import com.windmill.sdk.WMAdConfig
import com.windmill.sdk.WMCustomController
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.WindMillConsentStatus
import com.windmill.sdk.WindMillUserAgeStatus

/**
 * Sigmob广告的配置
 */
class SigmobLuckHelper : LuckHelperFactory {

    /**
     * All profile and consent settings are applied before startWithAppId, so they are in place
     * when the SDK starts.
     */
    override fun init(luckParam: LuckHelpParam?) {

        val windMillAd = WindMillAd.sharedAds()
        // The user is declared as an 18-year-old adult who is not age-restricted, with
        // personalized ads switched on.
        windMillAd.setUserAge(18)
        windMillAd.setAdult(true)
        windMillAd.setPersonalizedAdvertisingOn(true)

        windMillAd.setIsAgeRestrictedUser(WindMillUserAgeStatus.WindAgeRestrictedStatusNO)

        // Debug output follows JPSky's log setting.
        windMillAd.isDebugEnable = JPSky.isLogDebug()// 是否开启Debug调试(上线时不要开启)
        windMillAd.setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT)
        // When luckParam is null, both the context and the app id passed here are null.
        windMillAd.startWithAppId(
            luckParam?.context,
            luckParam?.appId,
            WMAdConfig.Builder()
                .customController(
                    object : WMCustomController() {
                        override fun isCanUseLocation(): Boolean {
                            return false //用于对限制对于Location的读取
                        }

                        // Returns an empty Location named "CustomProvider" instead of a real
                        // position.
                        override fun getLocation(): Location {
                            return Location("CustomProvider") //用于代替SDK默认的获取地理位置的方式
                        }

                        override fun isCanUsePhoneState(): Boolean {
                            return false //用于对限制对于READ_PHONE_STATE的读取
                        }

                        // Empty strings are returned in place of the IMEI, Android ID and MAC
                        // address.
                        override fun getDevImei(): String {
                            return "" //用于代替SDK默认的获取IMEI
                        }

                        override fun isCanUseAndroidId(): Boolean {
                            return false //用于对限制对于AndroidID的读取
                        }

                        override fun getAndroidId(): String {
                            return "" //用于代替SDK默认的获取AndroidID
                        }

                        override fun isCanUseWifiState(): Boolean {
                            return false //用于对限制对于ACCESS_WIFI_STATE的读取
                        }

                        override fun getMacAddress(): String {
                            return "" //用于代替SDK默认的获取MacAddress
                        }

                        // This is the only capability check here that returns true.
                        override fun isCanUseWriteExternal(): Boolean {
                            return true //用于对限制对于WRITE_EXTERNAL_STORAGE的读取
                        }

                        override fun getDevOaid(): String {
                            return JPSky.getOaid() //用于代替SDK默认的获取OAID
                        }

                        override fun isCanUseAppList(): Boolean {
                            return false //用于对限制对于GET_INSTALLED_APPS的读取
                        }

                        override fun isCanUsePermissionRecordAudio(): Boolean {
                            return false //用于对限制对于RECORD_AUDIO的读取
                        }
                    }
                ).build()
        )

    }

    override fun preloadAd(
        context: Activity?,
        mMap: Map<String, LuckTypeId>?,
        adSourceLister: JPResultCallBack?
    ) {
        // A null activity or map makes preloading a no-op.
        if (context != null && mMap != null) {
            for (it in mMap) {
                // Only REWARD and INSERT entries are preloaded; entries of any other type are
                // skipped.
                if (it.value == LuckTypeId.REWARD) {
                    preloadReward(it, context, adSourceLister)
                } else if (it.value == LuckTypeId.INSERT) {
                    preloadInterstitial(it, context, adSourceLister)
                }
            }
        }
    }

    fun preloadReward(
        it: Map.Entry<String, LuckTypeId>,
        context: Activity,
        adSourceLister: JPResultCallBack?
    ) {
        // A placement that is already ready is left alone, so preloading never replaces a cached
        // ad.
        if (AdRewardFaction.isReady(it.key)) return
        // A new manager per call is enough, because SigmobAPAdManager has no fields.
        SigmobAPAdManager().loadRewardVideo(context, it.key, adSourceLister)
    }


    fun preloadInterstitial(
        it: Map.Entry<String, LuckTypeId>,
        context: Activity,
        adSourceLister: JPResultCallBack?
    ) {
        // The same guard as the reward path, checked against the interstitial cache.
        if (AdInterstitialFaction.isReady(it.key)) return
        SigmobAPAdManager().loadInterstitial(context, it.key, adSourceLister)
    }

}
