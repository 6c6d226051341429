/*
 * Creates one ad object per format for a given activity and request parameters; only splash also
 * receives a container.
 */
package com.app.usage

import android.app.Activity
import android.view.ViewGroup

interface LuckFactory {
    fun interstitial(activity: Activity, param: LuckParam): Luck.Interstitial
    fun reward(activity: Activity, param: LuckParam): Luck.Reward
    fun native(activity: Activity, param: LuckParam): Luck.Native
    fun splash(activity: Activity, container: ViewGroup, param: LuckParam): Luck.Splash
    fun banner(activity: Activity, param: LuckParam): Luck.Banner
}
