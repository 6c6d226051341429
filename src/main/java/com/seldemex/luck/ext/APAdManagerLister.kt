/*
 * Declares the contract that APAdManager delegates to: four readiness checks that take a nullable
 * id, and four loaders that take a key and an optional JPResultCallBack. APAdManager passes the
 * Activity through unchanged.
 */
package com.seldemex.luck.ext

import android.app.Activity

import com.seldemex.luck.listener.JPResultCallBack

interface APAdManagerLister {
    fun isAdReadyForInterstitial(id: String?, context: Activity): Boolean
    fun isAdReadyForReward(id: String?, context: Activity): Boolean
    fun isAdReadyForNative(id: String?, context: Activity): Boolean
    fun isAdReadyForSplash(id: String?, context: Activity): Boolean
    /**
     * The listener argument may be null, so implementations must handle loads that have no
     * callback.
     */
    fun loadSplash(
        context: Activity,
        key: String,
        listener: JPResultCallBack?
    )

    fun loadRewardVideo(
        context: Activity,
        key: String,
        listener: JPResultCallBack?
    )

    fun loadInterstitial(
        context: Activity,
        key: String,
        listener: JPResultCallBack?
    )

    fun loadNative(
        context: Activity,
        key: String,
        listener: JPResultCallBack?
    )
}
