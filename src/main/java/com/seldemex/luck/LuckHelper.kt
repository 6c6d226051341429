/*
 * Finds an SDK implementation through java.util.ServiceLoader and hands initialization and ad
 * preloading to it. init first registers an activity lifecycle callback on JPBastApp.yApp. It then
 * looks up a LuckHelperFactory and passes it the context, appId and appKey wrapped in
 * LuckHelpParam. preloadAd repeats the lookup and forwards its arguments unchanged. The factory is
 * looked up again on every call, while apAdManagerLister keeps its first result in
 * adManagerLister.
 */
package com.seldemex.luck

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.seldemex.luck.ext.APAdManagerLister
import com.seldemex.luck.listener.JPResultCallBack
import com.seldemex.luck.listener.LuckHelperFactory
import com.seldemex.luck.mode.LuckHelpParam
import com.solrato.base.jpbase.JPBastApp
import com.solrato.base.mode.LuckTypeId
import java.util.ServiceLoader

object LuckHelper {
    /**
     * apAdManagerLister fills this on its first successful lookup. Because the var is public,
     * assigning it directly makes apAdManagerLister return that value without searching.
     */
    var adManagerLister: APAdManagerLister? = null

    /**
     * 初始化SDK
     */
    @JvmStatic
    fun init(
        context: Context,
        appId: String,
        appKey: String,
        isC: Boolean
    )

    {
        // The callback is registered before the factory check, so it stays registered even when
        // init returns early. Each call to init adds another callback.
        JPBastApp.yApp.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {

            }


        })
        // If no LuckHelperFactory provider is found, init logs and returns, and the factory's init
        // is skipped.
        val mLuckHelperFactory = getHelperFactory()
        if(mLuckHelperFactory==null){
            Log.i("LuckHelper","LuckHelperFactory==null")
            return
        }
        mLuckHelperFactory.init(LuckHelpParam(context,appId,appKey))
    }

    fun preloadAd(context: Activity?,mMap:Map<String, LuckTypeId>,adSourceLister:JPResultCallBack) {

        // If no factory is found, the request is dropped without logging and adSourceLister is
        // never invoked.
        val mLuckHelperFactory = getHelperFactory()
        if(mLuckHelperFactory==null){
            return
        }
        mLuckHelperFactory.preloadAd(context,mMap,adSourceLister)
    }

    fun preloadSplash(context: Activity?){
    }



    @JvmStatic
    fun apAdManagerLister(): APAdManagerLister? {
        if (adManagerLister != null) {
            return adManagerLister
        }
        // The first provider found is cached in adManagerLister, so later calls skip the
        // ServiceLoader lookup; when none is found nothing is cached and each call searches again.
        val mlist = ServiceLoader.load(APAdManagerLister::class.java)
        if(mlist==null){
            Log.i("LuckHelper","APAdManagerLister==null")
            return null
        }
        // Only the first provider in ServiceLoader iteration order is used, because the break ends
        // the loop after one item.
        for (lister: APAdManagerLister in mlist) {
            adManagerLister = lister
            break
        }
        if(adManagerLister==null){
            Log.i("LuckHelper","APAdManagerLister==null")
        }
        return adManagerLister

    }


    /**
     * Each call builds a new ServiceLoader, so the lookup runs every time and may create a fresh
     * provider instance.
     */
    fun getHelperFactory(): LuckHelperFactory? {
        var mLuckHelperFactory: LuckHelperFactory? = null
        val mlist = ServiceLoader.load(LuckHelperFactory::class.java)
        if(mlist==null){
            Log.i("LuckHelper","LuckHelperFactory==null")
            return null
        }
        for (factory: LuckHelperFactory in mlist) {
            mLuckHelperFactory = factory
            break
        }

        if(mLuckHelperFactory==null){
            Log.i("LuckHelper","LuckHelperFactory==null")
        }
        return mLuckHelperFactory
    }
}
