package com.solrato.base.core

import com.solrato.base.core.callback.IdCallback
import com.solrato.base.core.callback.IdType
import com.solrato.base.jputs.JPMmkvUtils

/**
 * Keeps the id a getter produced in MMKV, so later starts deliver it at once with cache = true
 * instead of gathering or requesting it again.
 */
abstract class CacheIdGetter(private val idType: IdType) : IdGetter {
    /**
     * There is one key per id kind: IdType.OAID gives core_id_oaid. Renaming an IdType loses its
     * cached value.
     */
    private val key = "core_id_${idType.name.lowercase()}"

    override fun getId(callback: IdCallback) {
        val cached = JPMmkvUtils.getString(key, null)
        // An empty cached string counts as missing, and the id is gathered again.
        if (!cached.isNullOrEmpty()) {
            callback.onId(cached, idType, true)
            return
        }
        getIdInternal(callback)
    }

    // Empty values are not kept, so a getter that found nothing tries again on the next start.
    protected fun cache(value: String?) {
        if (!value.isNullOrEmpty()) {
            JPMmkvUtils.set(key, value)
        }
    }

    protected abstract fun getIdInternal(callback: IdCallback)
}
