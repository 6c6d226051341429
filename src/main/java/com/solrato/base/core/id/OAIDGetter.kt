/*
 * Obtains the OAID by trying the MSA SDK first and the Android_CN_OAID DeviceID library as the
 * fallback. The MSA path is tried only when loadMsaCert reads the app's certificate asset and
 * InitCert accepts it. The MSA callback caches and reports the OAID of a supported supplier, or
 * else hands off to getOAID. Errors from the fallback are reported as an empty string, with
 * nothing cached.
 */
package com.solrato.base.core.id

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.solrato.base.JPSky
import com.solrato.base.core.CacheIdGetter
import com.solrato.base.core.CoreSDK
import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object OAIDGetter : CacheIdGetter(IdType.OAID) {
    override fun getIdInternal(callback: IdCallback) {
        if (loadMsaCert(CoreSDK.app)) {
            val code = MdidSdkHelper.InitSdk(CoreSDK.app, JPSky.isLogDebug(), true, false, false) {
                CoreSDK.logger.debug("MSA OAID supplier:${it} support:${it?.isSupported} oaid:${it?.getOAID()}")
                if (it != null && it.isSupported) {
                    cache(it.oaid)
                    callback.onId(it.oaid, IdType.OAID)
                } else {
                    getOAID(callback)
                }
            }
            CoreSDK.logger.debug("MSA OAID 初始化:$code")
            // Only this return code leaves delivery to the MSA callback. Any other code, and a
            // failed certificate load, go straight to the fallback.
            if (code == 1008610) return
        }
        getOAID(callback)
    }

    private fun getOAID(callback: IdCallback) {
        DeviceID.getOAID(CoreSDK.app, object : IGetter {
            override fun onOAIDGetComplete(result: String?) {
                CoreSDK.logger.debug("Android_CN_OAID: $result")
                // A null result is cached as it is but reported to the callback as an empty
                // string.
                cache(result)
                callback.onId(result ?: "", IdType.OAID)
            }

            override fun onOAIDGetError(error: Exception) {
                CoreSDK.logger.debug("Android_CN_OAID初始化失败:${error}")
                callback.onId("", IdType.OAID)
            }

        })
    }

    private fun loadMsaCert(context: Context): Boolean {
        try {
            val certBuilder = StringBuilder()
            // The certificate must be an asset named after the package. A missing asset raises
            // IOException, and the method returns false.
            context.assets.open("${context.packageName}.cert.pem").use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        certBuilder.append(line)
                        // readLine strips line endings, so each one is added back to keep the PEM
                        // layout.
                        certBuilder.append('\n')
                    }
                }
            }
            System.loadLibrary("msaoaidsec")
            val cert = certBuilder.toString()
            return MdidSdkHelper.InitCert(context, cert)
        } catch (e: IOException) {
            CoreSDK.logger.error("load msa cert failed", e)
        }
        return false
    }
}
