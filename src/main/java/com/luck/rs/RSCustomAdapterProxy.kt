/*
 * Plugs the Vlion ad SDK into the WindMill mediation layer as a custom adapter. initializeADN
 * reads appId and appKey from the custom_info entry, builds a config with a privacy controller and
 * log flag, initializes the SDK and reports the outcome through the proxy's init callbacks.
 */
package com.luck.rs

import android.content.Context
import android.util.Log

import cn.vlion.ad.inland.base.util.init.VlionLocation
import cn.vlion.ad.inland.base.util.init.VlionPrivateController
import cn.vlion.ad.inland.base.util.init.VlionSdkConfig
import cn.vlion.ad.inland.core.init.VlionSDk

import com.solrato.base.JPSky
import com.solrato.base.jpbase.JPBastApp
import com.windmill.sdk.custom.WMCustomAdapterProxy

import org.json.JSONObject

class RSCustomAdapterProxy : WMCustomAdapterProxy() {
    val TAG = "RSCustomAdapterProxy"
    /**
     * A null map returns early without calling either callInitSuccess or callInitFail.
     */
    override fun initializeADN(context: Context?, map: MutableMap<String, Any>?) {
        try {
            if (null == map) {
                Log.d(TAG, "initializeADN:JSONObject==null")
                return
            }
            // A missing custom_info key is stringified to the text null, which JSONObject rejects,
            // so control lands in the catch block; absent appId or appKey give empty strings
            // through optString.
            val customInfo = JSONObject(map["custom_info"].toString())
            val appId = customInfo.optString("appId")
            val appKey = customInfo.optString("appKey")
            Log.d(TAG, "initializeADN-appId:$appId")
            Log.d(TAG, "initializeADN-appId:" + map["custom_info"])
            Log.d(TAG, "initializeADN-appKey:$appKey")
            // Answers the SDK's privacy queries: phone state, location and GAID allowed, app list
            // denied, OAID taken from JPSky.
            val privateController: VlionPrivateController = object : VlionPrivateController() {
                override fun isCanUsePhoneState(): Boolean {
                    return true
                }

                override fun getImei(): String {
                    return ""
                }

                override fun isCanUseLocation(): Boolean {
                    return true
                }

                override fun getLocation(): VlionLocation {
                    return VlionLocation()
                }

                override fun getOaid(): String {
                    return JPSky.getOaid()
                }

                override fun isCanReadAppList(): Boolean {
                    return false
                }

                override fun isCanUseGaid(): Boolean {
                    return true
                }
            }
            val config: VlionSdkConfig = VlionSdkConfig.Builder()
                .setAppId(appId)
                .setAppKey(appKey)
                .setEnableLog(JPSky.isLogDebug())
                .setPrivateController(privateController)
                .build()
            VlionSDk.setPersonalizedAdState(true)
            // Initialized with JPBastApp.yApp; the context parameter is not used.
            VlionSDk.init(JPBastApp.yApp, config)
            callInitSuccess()
            Log.i(TAG, "init success")
        } catch (e: Exception) {
            // Any exception from parsing or SDK setup is reported as failure code 80000 with its
            // message.
            callInitFail(80000, "init fail:" + e.message)
            Log.i(TAG, "init fail:" + e.message)
        }
    }

    override fun getNetworkSdkVersion(): String {
        return VlionSDk.getSdkVersionName()
    }

    override fun notifyPrivacyStatusChange() {

    }

    override fun baseOnToBidCustomAdapterVersion(): Int {
        return 2
    }
}
