/*
 * Registers the device with a remote service to obtain an FID. getIdInternal gathers device and
 * app attributes from AppMeta, the build and the package info into a JSON object, turns it into a
 * map and passes it to register, which posts it on the IO dispatcher. A non-null response payload
 * is serialized back to JSON, cached and delivered to the callback. A null payload or any
 * exception leads to a random wait and another attempt with the same map.
 */
package com.solrato.base.core.id

import android.os.Build
import android.os.SystemClock
import com.solrato.base.core.AppMeta
import com.solrato.base.core.CacheIdGetter
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType
import com.solrato.base.core.utils.GUtils
import com.solrato.base.ext.toMap
import com.solrato.base.jpapi.JPRetrofitClient
import com.solrato.base.jpapi.NEW_URL
import com.solrato.base.jpbuts.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.random.Random

object FIDGetter : CacheIdGetter(IdType.FID) {
    /**
     * Shared source for the retry delays in register, seeded with the uptime at object creation.
     */
    internal val random = Random(SystemClock.uptimeMillis())

    override fun getIdInternal(callback: IdCallback) {
        // putOpt skips null values, so attributes that AppMeta cannot supply are left out rather
        // than sent as null.
        val params = JSONObject().apply {
            putOpt("oaid", AppMeta.oaid)
            putOpt("azid", AppMeta.azid)
            putOpt("imei", AppMeta.imei)
            putOpt("mac", AppMeta.mac)
            putOpt("ua", AppMeta.ua)
            putOpt("brand", AppMeta.brand)
            putOpt("model", AppMeta.model)
            putOpt("type", "android")
            putOpt("fingerprint", AppMeta.fingerprint)
            putOpt("app_source", AppMeta.appSource)
            putOpt("channel", AppMeta.channel)
            putOpt("app_ver", AppMeta.appVer)
            putOpt("os_ver", Build.VERSION.SDK_INT)
            putOpt("pkg", CoreSDK.app.packageName)

            // When no package info is available, both install timestamps are omitted from the
            // request.
            AppUtils.getPackageInfo()?.apply {
                putOpt("install_ts", firstInstallTime)
                putOpt("latest_update_ts", lastUpdateTime)
            }
        }
        register(params.toMap(), callback)
    }

    // 注册失败时随机等待数秒后重试
    internal
    fun register(params: HashMap<String, Any>, callback: IdCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val client = JPRetrofitClient.getClient(NEW_URL)
                val result = client.service.register(params)
                val idData = result.apiData()
                if (idData != null) {
                    val dataStr = GUtils.toJson(idData)
                    cache(dataStr)
                    callback.onId(dataStr, IdType.FID)
                    CoreSDK.logger.debug("设备注册初始化成功 $idData")
                    return@launch
                }
            } catch (e: Exception) {
                CoreSDK.logger.error("异常", e)
            }
            // The upper bound of nextLong is exclusive, so the wait is 3 to 7 whole seconds.
            val waitSeconds = random.nextLong(3, 8)
            CoreSDK.logger.debug("设备注册初始化失败,稍后重试,等待时间:" + waitSeconds + "S")
            delay(waitSeconds * 1000)
            // Each retry launches a fresh coroutine with the unchanged params, and the shown code
            // sets no cap on attempts.
            register(params, callback)
        }

    }
}
