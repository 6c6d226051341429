/*
 * Fetches remote configuration and account data over Retrofit and hands each result to a
 * caller-supplied callback on the main thread. Each public entry point starts its own coroutine,
 * does network work on the IO dispatcher and reports back through success, error or finish
 * callbacks. The luck config is retried with random back-off until a time budget runs out. The
 * IP-region check waits for a register id, caches its verdict under "base_ip_region" and treats
 * failed requests as allowed. Attribution is polled once a second until it is ready or a limit is
 * reached.
 */
package com.solrato.base.jpok

import android.os.SystemClock
import android.text.TextUtils
import com.google.gson.Gson
import com.solrato.base.Analytics
import com.solrato.base.JPSky
import com.solrato.base.core.AppMeta
import com.solrato.base.core.utils.Logger
import com.solrato.base.data.JPConfig
import com.solrato.base.data.JPLuck
import com.solrato.base.ext.decode
import com.solrato.base.ext.toObject
import com.solrato.base.jpapi.JPRetrofitClient
import com.solrato.base.jpapi.NEW_URL
import com.solrato.base.jpbase.JPBastApp
import com.solrato.base.jpbuts.DeviceUtils
import com.solrato.base.jpbuts.LogUtils
import com.solrato.base.jpbuts.NetWorkUtils
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.mode.YLuckRelevantEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.random.Random

object JPOk {
    val logger = Logger.getLogger("LuckLoader")
    /**
     * Seeded from uptime and used only to pick the retry back-off in loadLuckInternal.
     */
    internal val random = Random(SystemClock.uptimeMillis())
    //加载Luck
    fun loadLuck(//业务包名
        appSource: String,
        //业务版本
        appVersion: String,
        //业务渠道
        channel: String,
        //结果回调
        callback: JPSwitchCallBack,
        //请求超时，超时后回调Error
        timeout: Long = 5000L,
        executorFlags: Int = -1,
        //当前重试次数
        retry: Int = 0) =
        loadLuckInternal(appSource, appVersion, channel, callback, SystemClock.uptimeMillis(), timeout, executorFlags, retry)

    /**
     * Each attempt runs in a fresh IO coroutine, and a failed attempt schedules the next one by
     * calling itself again. startTs stays fixed across attempts, so the timeout covers the whole
     * series of retries, not each single call. executorFlags is passed along unchanged, and retry
     * is only logged.
     */
    internal fun loadLuckInternal(//业务包名
        appSource: String,
        //业务版本
        appVersion: String,
        //业务渠道
        channel: String,
        //结果回调
        callback: JPSwitchCallBack,
        //起始时间
        startTs: Long,
        //请求超时，超时后回调Error
        timeout: Long = 5000L,
        executorFlags: Int = -1,
        //当前重试次数
        retry: Int = 0) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var data = refreshLuck(appSource, appVersion, channel)
                withContext(Dispatchers.Main) {
                    callback.success(data)
                }
                return@launch
            } catch (e: Exception) {
                // Time is checked only after a failure. With timeout 5000, a failure at 5200 ms
                // reports error. A failure at 1200 ms sleeps 1–3 s and tries again, so a slow run
                // can end a little past the budget.
                if (SystemClock.uptimeMillis() - startTs > timeout) {
                    logger.info("failed load luck and timeout:${timeout} call error", e)
                    withContext(Dispatchers.Main) {
                        callback.error()
                    }
                    return@launch
                } else {
                    // nextLong's upper bound is exclusive, so the wait is 1000 to 2999 ms.
                    random.nextLong(1000, 3000).apply {
                        logger.info("failed load luck delay:$this for next retry:$retry", e)
                        delay(this)
                    }
                    loadLuckInternal(
                        appSource, appVersion, channel, callback,
                        startTs, timeout, executorFlags, retry + 1
                    )
                }
            }
        }
    }

    /***
     * 更新Luck
     */
    suspend fun refreshLuck(
        appSource: String,
        appVersion: String,
        channel: String,
        force: Boolean = false
    ): JPLuck.LuckConf {
        // Skips the network unless force is set or JPLuck says the stored config is stale.
        // Otherwise the current JPLuck.conf is returned as is.
        if (force || JPLuck.refreshRequired()) {
            // The version is sent without dots, so "1.2.3" becomes "123".
            val plain = appVersion.replace(".","")
            val text = try {
                loadLuckApi(appSource, plain,channel)
            } catch (e: Throwable) {
                logger.warn("load luck from backup failed", e)
                // A first failure is retried once with the same arguments. If the second call also
                // fails, its exception propagates to loadLuckInternal's retry loop.
                try {
                    loadLuckApi(appSource,plain,channel)
                } catch (e: Throwable) {
                    logger.warn("load luck from api failed", e)
                    throw e;
                }
            }
            val luck = text.toObject(YLuckRelevantEntry::class.java)
            return JPLuck.update(luck)
        } else {
            logger.warn("load luck update not required")
            return JPLuck.conf
        }
    }

    /**
     * A null apiData throws through the !!, which counts as a failed load for the callers. The
     * payload is decoded before being parsed as YLuckRelevantEntry.
     */
    private suspend fun loadLuckApi(appSource: String,appVersion:String,channel:String): String {
        val client = JPRetrofitClient.getClient(NEW_URL).service
        val hashMap = HashMap<String, Any>()
        hashMap["channel"] = channel
        hashMap["appSource"] = appSource
        hashMap["appVersion"] = appVersion
        val dataResult = client.luckLoad(hashMap)
        var dataString = dataResult.apiData()!!
        logger.info("load luck from api success")
        return dataString.decode()
    }

    //获取Token
    fun getToken(callback: JPLoginCallBack) {
        // With no register id this returns without calling either callback, so the caller gets no
        // answer.
        if (JPSky.getRegisterId().isNullOrEmpty()) {
            LogUtils.e("无效fid")
            return
        }
        val hashMap = HashMap<String, Any>()
        hashMap["fingerprint"] = JPSky.getFingerprint()
        hashMap["deviceId"] = DeviceUtils.getUniqueDeviceId()
        hashMap["oaid"] = JPSky.getOaid()
        hashMap["fid"] = JPSky.getRegisterId()

        // Any exception in the request, and a null apiData, both end in callback.error().
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val dataResult = withContext(Dispatchers.IO) {
                    JPRetrofitClient.getClient(NEW_URL)
                        .service
                        .getToken(hashMap)
                }
                val data = dataResult.apiData()
                data?.let {
                    callback.success(it)
                } ?: callback.error()
            } catch (e: Exception) {
                callback.error()
            }
        }
    }

    //上传信息
    fun upLoadMsg() {
        // The region result is only logged here. Its useful effect is refreshing the cached
        // "base_ip_region" value.
        Analytics.startApp()
        getIpRegionHttp(JPIpCallbackLinser { success ->
            LogUtils.e("xEight:getIpRegionHttp=$success")
        })
    }

    //等待fid后判断IP区域是否允许
    fun getIpRegion1(callback: JPIpCallbackLinser) {
        initFid(0, callback)
    }



    //判断当前IP区域是否允许
    internal fun getIpRegionFun(callback: JPIpCallbackLinser?) {
        // The cache has three states: empty means ask the server, "1" means allowed, and any other
        // value means denied.
        if (TextUtils.isEmpty(JPMmkvUtils.getString("base_ip_region",""))) {
            LogUtils.e("wey= KEY_IP_REGION1" + JPMmkvUtils.getString("base_ip_region", ""))
            getIpRegionHttp(callback)
        } else {
            if ("1" == JPMmkvUtils.getString("base_ip_region", "1")) {
                LogUtils.e("wey= KEY_IP_REGION" + JPMmkvUtils.getString("base_ip_region", ""))
                callback?.finish(true)
            } else {
                callback?.finish(false)
            }
        }
    }

    //请求接口返回获取 server 返回true的话则允许不同则不允许
    private fun getIpRegionHttp(callback: JPIpCallbackLinser?) {
        // The same dotless version format as refreshLuck is used here.
        val hashMap = HashMap<String, Any>()
        hashMap["appSource"] = JPSky.getAppSource()
        hashMap["fid"] = JPSky.getRegisterId()
        hashMap["channel"] = JPSky.getCnl()
        hashMap["appVersion"] = JPSky.getVersion().replace(".", "")
        hashMap["wifi"] = NetWorkUtils.isWifi(JPBastApp.yApp)
        CoroutineScope(Dispatchers.Main).launch {
            //这里不做处理任何处理都是默认允许的，因为有可能接口请求错误，这个需要判断一下
            val dataResult = try {
                withContext(Dispatchers.IO) {
                    JPRetrofitClient.getClient(NEW_URL)
                        .service
                        .getIpRegion(hashMap)
                }
            } catch (e: Exception) {
                callback?.finish(true)
                return@launch
            }
            try {
                val data = dataResult.apiData()
                // Only a real server answer is written to the cache. Its ts is also stored under
                // "register_fid_time". A null apiData resolves to allowed without caching
                // anything.
                data?.let { region ->
                    if (region.flag) {
                        JPMmkvUtils.set("base_ip_region", "1")
                        callback?.finish(true)
                    } else {
                        JPMmkvUtils.set("base_ip_region", "0")
                        callback?.finish(false)
                    }
                    JPMmkvUtils.set("register_fid_time", region.ts)
                } ?: callback?.finish(true)
            } catch (e: Exception) {
                callback?.finish(true)
            }
        }
    }

    //检查Fid 判断IP是否允许
    internal fun initFid(number: Int, callback: JPIpCallbackLinser) {
        // This polls every 100 ms for the register id. Calls with number 0 through 29 wait and
        // recurse, about 3 s in total. At number 30 the caller is released with allowed.
        CoroutineScope(Dispatchers.Main).launch {
            if (JPSky.getRegisterId().isNullOrEmpty().not()) {
                getIpRegionFun(callback)
                return@launch
            } else {
                LogUtils.e("initFid" + number + JPSky.getRegisterId())
                if (number >= 30) {
                    callback.finish(true)
                    // After the caller has already been answered, a second region check runs 5 s
                    // later with no callback, just to fill the cache.
                    delay(5000)
                    getIpRegionFun(null)
                    return@launch
                }
                delay(100)
                initFid(number + 1, callback)
            }
        }
    }

    /**
     * This polls AppMeta.attribution() once a second. Starting from number 0, num runs from 1 up
     * to 179 before the loop stops at 180 without ever calling call. Exceptions end the loop
     * silently.
     */
    fun isAdPlan(call: JPOkCallBack, number: Int) {
        val num = number + 1
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (num >= 180) {
                    return@launch
                }
                if (AppMeta.attribution()) {
                    call.finish()
                } else {
                    LogUtils.e("没有拿到归因结果 $num")
                    delay(1000)
                    isAdPlan(call, num)
                }
            } catch (e: Exception) {
            }
        }
    }

    //获取标签
    fun getTrackTags(callback: JPTrackTagCallBack) {
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["app_source"] = JPConfig.getAppSource()
        // The register id must be set. A null throws here, before the coroutine's try, so the
        // callback is not used.
        hashMap["fid"] = JPSky.getRegisterId()!!

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val dataResult = withContext(Dispatchers.IO) {
                    JPRetrofitClient.getClient(NEW_URL)
                        .service
                        .trackTags(hashMap)
                }
                // Code 200 with null data still counts as success, passing null. Any other code
                // passes the server message to error.
                if (dataResult.code == 200) {
                    if (dataResult.apiData() != null) {
                        // The parsed apiData is serialized back to a JSON string with Gson and
                        // re-read as an org.json JSONObject for the callback.
                        val gson = Gson()
                        val jsonStr = gson.toJson(dataResult.apiData())
                        val jsonObj = JSONObject(jsonStr)
                        callback.success(jsonObj)
                    } else {
                        callback.success(null)
                    }
                } else {
                    callback.error(dataResult.message)
                }
            } catch (e: Exception) {
                LogUtils.e(e.message)
                callback.error(e.toString())
            }
        }
    }
}
