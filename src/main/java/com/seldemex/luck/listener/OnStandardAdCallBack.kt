/*
 * Callbacks for ad lifecycle events, each receiving the JPATAdInfo of the ad involved.
 */
package com.seldemex.luck.listener

import com.solrato.base.mode.JPATAdInfo

interface OnStandardAdCallBack {
    fun onAdShow(adInfo: JPATAdInfo)
    fun onAdClick(adInfo: JPATAdInfo)
    fun onAdDismiss(adInfo: JPATAdInfo)
    fun onRewardComplete(adInfo: JPATAdInfo)
    fun onRewardNoComplete(adInfo: JPATAdInfo)
}
