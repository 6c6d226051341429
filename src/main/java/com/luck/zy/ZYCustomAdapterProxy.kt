/*
 * Acts as a custom network adapter through which the WindMill SDK starts the Octopus SDK.
 * initializeADN reads appId from the JSON in adnInfo's custom_info entry and initializes Octopus
 * with a controller that supplies the OAID and an empty IMEI. It then sets the download and
 * personal-ad flags and reports success to the host SDK, or reports failure if any exception
 * occurs.
 */
package com.luck.zy

import android.content.Context
import android.util.Log

import com.solrato.base.JPSky
import com.octopus.ad.Octopus
import com.octopus.ad.OctopusAdSdkController
import com.windmill.sdk.custom.WMCustomAdapterProxy

import org.json.JSONObject

/**
 * Octopus 自定义adapter
 */
class ZYCustomAdapterProxy : WMCustomAdapterProxy() {

    val TAG = "ZYCustomAdapterProxy"


    override fun notifyPrivacyStatusChange() {}

    override fun initializeADN(context: Context, adnInfo: Map<String, Any?>?) {
        try {
            if (adnInfo == null) {
                Log.d(TAG, "initializeADN:JSONObject==null")
                return
            }

            // A missing custom_info entry becomes the text "null", which JSONObject rejects, so
            // control passes to the catch block; optString does not throw when appId is absent.
            val appId = JSONObject(adnInfo["custom_info"].toString()).optString("appId")
            Log.d(TAG, "initializeADN:${appId}")
            Octopus.init(
                context,
                appId,
                object : OctopusAdSdkController() {
                    // Keeps the base controller's default answer.
                    override fun isCanUsePhoneState(): Boolean {
                        return super.isCanUsePhoneState()
                    }

                    override fun getOaid(): String {
                        return JPSky.getOaid()
                    }

                    override fun getImei(): String {
                        return ""
                    }
                }
            )

            // 当用户同意使用移动网络情况下下载文件时设置为true，否则可不设置
            Octopus.setIsDownloadDirect(false)

            //开发者声明用户没有仅靠传递进来的参数，就能标定其唯一性的信息，则将此参数设置为true
            Octopus.setLimitPersonalAds(false)

            //初始化成功后必须调用，callInitSuccess SDK才会对该渠道进行初始化
            callInitSuccess()
            Log.i(TAG, "init success")
        } catch (e: Exception) {
            //初始化失败必须调用，callInitFail SDK才会对该渠道进行处理，返回不可用渠道
            callInitFail(80000, "init fail:" + e.message)
            Log.i(TAG, "init fail:" + e.message)
        }
    }

    /**
     * Reports the Octopus SDK's own version to the host SDK.
     */
    override fun getNetworkSdkVersion(): String {
        return Octopus.getSdkVersion()
    }

    /**
     * 自定义adapter所基于的版本
     */
    override fun baseOnToBidCustomAdapterVersion(): Int {
        return 2
    }
}
