package com.solrato.base.data

import android.provider.Settings
import com.solrato.base.Analytics
import com.solrato.base.core.AppMeta
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.callback.MetaCallback
import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData
import com.solrato.base.core.job.ConfigSyncWorker
import com.solrato.base.core.job.LuckSyncWorker
import com.solrato.base.ext.XCallback
import com.solrato.base.jpapi.JPApiConstants
import com.solrato.base.jpbase.JPBastApp
import com.solrato.base.jpok.JPOk
import com.solrato.base.jpok.JPOkCallBack
import com.solrato.base.jputs.BugLyUtils
import com.solrato.base.jputs.JPMD5Utils
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.JPConfigs
import com.tencent.mmkv.MMKV

/**
 * The SDK's settings and ids. The app values persist in MMKV under the keys JPSky.reqYSwitch
 * writes; the ids come from AppMeta.
 */
object JPConfig {
    private var packageName = ""
    private var logDebug = false
    private var userId = ""
    private var callback: XCallback? = null

    // Hands the core results on to the app's XCallback.
    private val metaCallback = object : MetaCallback {
        override fun onDeviceIdReady() {}

        override fun onDeviceRegistered(data: DeviceRegisterData) {
            callback?.successful(data)
            initAdPlay()
        }

        override fun onAttribution(data: AttributionData) {
            callback?.onAttribution(data)
        }
    }

    /**
     * The SDK's start: order matters, as MMKV has to be ready before the values are stored and the
     * ids are gathered, and the values before anything reads them.
     */
    @JvmStatic
    fun setConfig(configs: JPConfigs, callback: XCallback) {
        this.callback = callback
        try {
            val app = configs.application
            // JPBastApp is set up first, as initRisk later reads JPBastApp.yApp.
            JPBastApp.initApp(app)
            // MMKV must be initialized before the first JPMmkvUtils.set below.
            MMKV.initialize(app)
            logDebug = configs.isLogDebug == true
            // A null or empty appPackage falls back to the application's own package name.
            packageName = configs.appPackage.takeUnless { it.isNullOrEmpty() } ?: app.packageName
            JPMmkvUtils.set("app_source", configs.appSource)
            JPMmkvUtils.set("app_channel", configs.appChannel ?: "")
            JPMmkvUtils.set("app_version", configs.appVersion ?: "")
            // Without an env, the production environment is stored.
            JPMmkvUtils.set("app_env", configs.env ?: JPApiConstants.PROD)
            // A missing or non-numeric adSdk is stored as 0.
            JPMmkvUtils.set("ad_sdk", configs.adSdk?.toIntOrNull() ?: 0)
            // A null or empty userId leaves the current one unchanged.
            configs.userId.takeUnless { it.isNullOrEmpty() }?.let { setUid(it) }

            BugLyUtils.getInstance().initBugLy(app, configs.buglyAppId)
            Analytics.initSdk(app, configs.unit)
            // CoreSDK.start records the first-start time and gathers the ids. Its callbacks may
            // arrive after setConfig returns.
            CoreSDK.start(app, metaCallback)
            // The workers take the values stored above, so they start after them.
            ConfigSyncWorker.start(getAppSource())
            LuckSyncWorker.start(getAppSource(), getChannel(), getVersion())
        } catch (e: Exception) {
            CoreSDK.logger.error("SDK初始化失败", e)
            callback.error(e.toString())
        }
    }

    @JvmStatic
    fun getPackage(): String = packageName

    @JvmStatic
    fun getEnv(): Int = JPMmkvUtils.getInt("app_env", JPApiConstants.PROD)

    @JvmStatic
    fun getChannel(): String = JPMmkvUtils.getString("app_channel")

    @JvmStatic
    fun getAppSource(): String = JPMmkvUtils.getString("app_source")

    @JvmStatic
    fun getVersion(): String = JPMmkvUtils.getString("app_version")

    @JvmStatic
    fun getUserId(): String = userId

    @JvmStatic
    fun setUid(uid: String) {
        userId = uid
    }

    @JvmStatic
    fun isLogDebug(): Boolean = logDebug

    @JvmStatic
    fun getRegisterId(): String = AppMeta.device?.fid ?: ""

    @JvmStatic
    fun getOAID(): String = AppMeta.oaid ?: ""

    @JvmStatic
    fun getFingerprint(): String = AppMeta.fingerprint ?: ""

    @JvmStatic
    fun getImeiMd5(): String = AppMeta.imei.takeUnless { it.isNullOrEmpty() }?.let { JPMD5Utils.stringToMD5(it) } ?: ""

    @JvmStatic
    fun findXBeanByPositionId(positionId: String): JPBean? = JPDetailHelper.findXBeanByPositionId(positionId)

    @JvmStatic
    fun getAdPlay(): String = AppMeta.getAttribution().aid

    @JvmStatic
    fun getAdXId(): String = AppMeta.getAttribution().adxId

    /**
     * Attribution asks for the device's iid, so it waits for registration.
     */
    @JvmStatic
    fun initAdPlay() {
        // Before registration this does nothing. onDeviceRegistered calls it again once
        // AppMeta.device is set.
        if (AppMeta.device != null) {
            CoreSDK.attribution(metaCallback)
        }
    }

    @JvmStatic
    fun isAdPlan(callBack: JPOkCallBack) {
        JPOk.isAdPlan(callBack, 0)
    }

    @JvmStatic
    fun checkRisk(): Boolean = JPMmkvUtils.getBoolean("blackList", false)

    /**
     * With the ad config's abnormal-device filtering on, a device with USB debugging enabled is
     * blacklisted; the flag is what LuckSource reads before every request.
     */
    @JvmStatic
    fun initRisk() {
        // Both must hold. With filtering off, the flag is stored false even when ADB is on.
        val filtering = JPLuck.conf.channelSwitch.abnormalDeviceFiltering == 1
        val adb = Settings.Global.getInt(JPBastApp.yApp.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        // The result is stored, not returned. checkRisk reads it and gives false until this has
        // run.
        JPMmkvUtils.set("blackList", filtering && adb)
    }

    /**
     * The ads switch of the loaded ad config.
     */
    @JvmStatic
    fun getIsShow(): Boolean = JPLuck.conf.channelSwitch.channelSwitch == 1
}
