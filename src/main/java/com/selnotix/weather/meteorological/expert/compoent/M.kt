/*
 * Stores a consent flag and four agreement strings in the default MMKV store, so they survive app
 * restarts. Each setter and its getter share one key string. MMKV must be initialized before this
 * object is first used, because kv is created when the object is first loaded.
 */
package com.selnotix.weather.meteorological.expert.compoent

import com.tencent.mmkv.MMKV

object M {
    /**
     * Created once, on first access to M; every read and write below goes through this same
     * instance.
     */
    val kv: MMKV = MMKV.defaultMMKV()

    fun setIsAgree(isAgree: Boolean) {
        kv.encode("isAgree", isAgree)
    }

    fun getIsAgree(): Boolean {
        // A key that was never written reads as false, so consent stays off until setIsAgree(true)
        // has been stored.
        return kv.decodeBool("isAgree", false)
    }

    fun setAGREEMENT_PRIVACY(AGREEMENT_PRIVACY: String) {
        kv.encode("AGREEMENT_PRIVACY", AGREEMENT_PRIVACY)
    }

    /**
     * The key must match the setter's key exactly; a mismatch silently returns the default instead
     * of the stored value.
     */
    fun getAGREEMENT_PRIVACY(): String? {
        return kv.decodeString("AGREEMENT_PRIVACY", "")
    }

    fun setAGREEMENT_USER(AGREEMENT_USER: String) {
        kv.encode("AGREEMENT_USER", AGREEMENT_USER)
    }

    fun getAGREEMENT_USER(): String? {
        return kv.decodeString("AGREEMENT_USER", "")
    }

    fun setAGREEMENT_SDK_LIST(AGREEMENT_SDK_LIST: String) {
        kv.encode("AGREEMENT_SDK_LIST", AGREEMENT_SDK_LIST)
    }

    fun getAGREEMENT_SDK_LIST(): String? {
        return kv.decodeString("AGREEMENT_SDK_LIST", "")
    }

    fun setAGREEMENT_DETAILED_LIST(AGREEMENT_DETAILED_LIST: String) {
        kv.encode("AGREEMENT_DETAILED_LIST", AGREEMENT_DETAILED_LIST)
    }

    fun getAGREEMENT_DETAILED_LIST(): String? {
        return kv.decodeString("AGREEMENT_DETAILED_LIST", "")
    }
}
