/*
 * Implements AdFactory by returning a new JP ad object built on the given activity for each
 * requested format: video, reward video, native or splash. Nothing is cached here, so every call
 * creates a separate instance.
 */
package com.dalvitec.acndab

import android.app.Activity
import com.dalvitec.acndab.ads.standard.JPNative
import com.dalvitec.acndab.ads.standard.JPRewardVideo
import com.dalvitec.acndab.ads.standard.JPSplash
import com.dalvitec.acndab.ads.standard.JPVideo
import com.seldemex.luck.factory.AdFactory
import com.seldemex.luck.listener.JPBaseParams

/**
 * Function:创建广告工厂类
 */
class SigmobFactory : AdFactory {

    override fun createVideo(activity: Activity): JPBaseParams {
        return JPVideo(activity)
    }

    override fun createRewardVideo(activity: Activity): JPBaseParams {
        return JPRewardVideo(activity)
    }

    override fun createNative(activity: Activity): JPBaseParams {
        return JPNative(activity)
    }

    override fun createSplash(activity: Activity): JPBaseParams {
        return JPSplash(activity)
    }

}
