/*
 * Sets up the application: onCreate stores the instance in GloabData, initializes MMKV and
 * registers itself for activity callbacks, so GloabData.topActivity holds the most recently
 * resumed activity. SDK setup is a chain started by initTTAdSdk: AppLog, DJXSdk, WindMill and
 * JPSky are initialized only after TTAdSdk.start succeeds, and DPSdk starts from the DJXSdk start
 * callback. The DPSdk start result is kept in isDPStarted and posted on the Bus as DPInitEvent.
 * initDb builds the Room database into db, which stays uninitialized until that call.
 */
package com.selnotix.weather.meteorological.expert

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.room.Room

import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.selnotix.weather.meteorological.expert.db.MyDatabase
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.util.bus.Bus
import com.selnotix.weather.meteorological.expert.util.bus.event.DPInitEvent
import com.solrato.base.JPSky
import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData
import com.solrato.base.ext.XCallback
import com.solrato.base.jpbase.JPBastApp
import com.solrato.base.jpbuts.AppUtils
import com.solrato.base.jpbuts.LogUtils
import com.solrato.base.mode.JPConfigs
import com.tencent.mmkv.MMKV
import com.windmill.sdk.WindMillAd

const val TAG = "bdd"

class MyApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()

        GloabData.app = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(this)

    }

    override fun onActivityResumed(activity: Activity) {
        // Only resumes update topActivity; pause, stop and destroy leave it as is, so it keeps the
        // last resumed activity even after that activity is paused or destroyed.
        GloabData.topActivity = activity
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    fun initTTAdSdk(
        context: Application
    ) {
        val ttAdConfig =
            TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .supportMultiProcess(true)
                .build()
        TTAdSdk.init(
            context, ttAdConfig
        )
        // Every later SDK is started from success, so if start reports fail, none of AppLog,
        // DJXSdk, WindMill or JPSky is initialized and the failure is only logged.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.d(TAG, "穿山甲 广告 success")

                initAppLog(context)
                initDJXSdk(context)
                initWindAds(context)
                initJPConfigs(context)
            }

            override fun fail(code: Int, msg: String?) {
                Log.d(TAG, "穿山甲 广告 fail $code,$msg")
            }
        })

    }

    fun initAppLog(context: Application) {
        val config: InitConfig = InitConfig("YOUR_APP_ID", "lenovo")
        config.setUriConfig(0)
        config.setAutoStart(true)
        config.setLogEnable(false)
        config.setLogger { s, e -> Log.d(TAG, "穿山甲 增长参谋: $s,$e") }

        AppLog.setEncryptAndCompress(true)
        AppLog.init(this, config)

    }

    fun initDJXSdk(context: Application) {
        val builder = DJXSdkConfig.Builder()
        val config = builder.debug(false).build()
        DJXSdk.init(context, "气象专家SDK_Setting_5577829.json", config)
        // initDPSdk runs whatever isSuccess is, so DPSdk is started even when DJXSdk failed to
        // start.
        DJXSdk.start { isSuccess, message, errorCode ->
            Log.d(TAG, "穿山甲 短剧: $isSuccess,$message,$errorCode")
            initDPSdk(context)
        }
    }

    /**
     * Reading db before initDb has run throws UninitializedPropertyAccessException.
     */
    lateinit var db: MyDatabase

    /**
     * Written only by the DPSdk start listener; it is false until that listener reports and stays
     * false if start fails.
     */
    var isDPStarted = false

    fun initDPSdk(context: Application) {
        val builder = DPSdkConfig.Builder()
            .debug(false)
            .disableABTest(false)
            .newUser(false)
            .luckConfig(
                DPSdkConfig.LuckConfig().application(context).enableLuck(false)
            )

        DPSdk.init(context, "气象专家SDK_Setting_5577829.json", builder.build())
        DPSdk.start(DPSdk.StartListener { isStart, errorMsg ->
            isDPStarted = isStart
            Log.d(TAG, "穿山甲 小视频: $isStart, msg=$errorMsg")

            // The event carries the same flag, so subscribers learn the result without reading
            // isDPStarted.
            Bus.getInstance().sendEvent(DPInitEvent(isStart))
        })
    }

    fun initWindAds(context: Application) {
        val ad = WindMillAd.sharedAds()

        ad.setDebugEnable(false)
        ad.startWithAppId(context, "YOUR_WINDMILL_APP_ID")
    }

    fun initJPConfigs(context: Application) {
        JPBastApp.initApp(context)
        val configs = JPConfigs(this, "YOUR_JP_APP_KEY")
        configs.appPackage = packageName
        configs.appVersion = AppUtils.getAppVersionName()
        configs.appChannel = "lenovo"
        configs.env = 1
        configs.isLogDebug = false
        configs.buglyAppId = "YOUR_BUGLY_APP_ID"

        // Results arrive only through this callback: successful logs the identifiers JPSky exposes
        // after registration, onAttribution ignores its data, and error only logs.
        JPSky.init(configs, object : XCallback {
            override fun successful(deviceRegisterData: DeviceRegisterData) {
                Log.d(TAG, "initJPConfigs successful")
                LogUtils.e("registerId： $deviceRegisterData")
                LogUtils.e("OAID： ${JPSky.getOaid()}")
                LogUtils.e("ADID： ${JPSky.getAdPlan()}")
                LogUtils.e("渠道ID： ${JPSky.getCnl()}")
                LogUtils.e("SourceID： ${JPSky.getAppSource()}")
                LogUtils.e("指纹ID： ${JPSky.getFingerprint()}")
                LogUtils.e("注册ID： ${JPSky.getRegisterId()}")
                LogUtils.e("APP版本： ${JPSky.getVersion()}")
                LogUtils.e("归因id： ${JPSky.getAdXId()}")
                LogUtils.e("SDK版本： ${JPSky.getSDK_Version(applicationContext)}")
            }

            override fun onAttribution(attributionData: AttributionData?) {
            }

            override fun error(error: String) {
                Log.d(TAG, "initJPConfigs error: $error")

            }

        })
    }

    fun initDb() {
        db = Room.databaseBuilder(
            applicationContext, MyDatabase::class.java, "myapp_db"
        ).allowMainThreadQueries().build()
    }

}
