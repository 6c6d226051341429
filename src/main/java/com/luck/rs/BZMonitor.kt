/*
 * Tracks in-progress loads by position id, marked by startLoad, cleared by finishLoad and queried
 * by isLoad.
 */
package com.luck.rs

import com.app.usage.LuckParam

object BZMonitor {
    // position ids currently being loaded
    private val cache = hashSetOf<String>()
    fun startLoad(param: LuckParam) {
        // Duplicate starts for one id collapse, so a single finishLoad clears them.
        cache.add(param.positionId)
    }

    fun finishLoad(param: LuckParam) {
        cache.remove(param.positionId)
    }

    fun isLoad(param: LuckParam): Boolean {
        return cache.contains(param.positionId)
    }
}
