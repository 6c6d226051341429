package com.seldemex.luck.ext

import android.app.Activity

import com.seldemex.luck.listener.JPResultCallBack

/**
 * Implementations back APAdManager. Readiness checks take a nullable id; load calls take a
 * non-null key and an optional result callback.
 */
interface APAdManagerLister {
    fun isAdReadyForInterstitial(id: String?, context: Activity): Boolean
    fun isAdReadyForReward(id: String?, context: Activity): Boolean
    fun isAdReadyForNative(id: String?, context: Activity): Boolean
    fun isAdReadyForSplash(id: String?, context: Activity): Boolean
    /**
     * The callback parameter is named splashPreloaderListener on every load method, not just the
     * splash one; it is the caller's result listener.
     */
    fun loadSplash(
        context: Activity,
        key: String,
        splashPreloaderListener: JPResultCallBack?
    )

    fun loadRewardVideo(
        context: Activity,
        key: String,
        splashPreloaderListener: JPResultCallBack?
    )

    fun loadInterstitial(
        context: Activity,
        key: String,
        splashPreloaderListener: JPResultCallBack?
    )

    fun loadNative(
        context: Activity,
        key: String,
        splashPreloaderListener: JPResultCallBack?
    )
}
