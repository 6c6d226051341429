/*
 * Keeps a process-wide set of positionId values that are currently loading: startLoad adds an id,
 * finishLoad removes it, and isLoad checks whether it is present.
 */
package com.luck.zy

import com.app.usage.LuckParam

import java.util.HashSet

/**
 * 加载类监控
 */
object BZMonitor {

    /**
     * Repeated starts for the same id share one entry, so a single finishLoad clears it.
     */
    private val cache = HashSet<String>()

    /**
     * 开始加载
     * @param param
     */
    fun startLoad(param: LuckParam) {
        cache.add(param.positionId)
    }

    /**
     * 加载完成
     * @param param
     */
    fun finishLoad(param: LuckParam) {
        cache.remove(param.positionId)
    }

    /**
     * 是否正在加载
     * @param param
     */
    fun isLoad(param: LuckParam): Boolean {
        return cache.contains(param.positionId)
    }
}
