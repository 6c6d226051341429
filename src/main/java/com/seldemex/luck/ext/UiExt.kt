/*
 * Bundles UI helpers (colour lookup, margin setting, string formatting, visibility) with routines
 * that show and preload ads. Each ad routine passes an encoded position constant through decode,
 * looks it up with JPDetailHelper.findXBeanByPositionId, and wraps the returned luckId in a JPBean
 * tagged with a LuckTypeId. It then hands that bean to LuckSource.Builder with a JPResultCallBack
 * and calls load. Every show routine is gated on JPSky.getYIsShow(), and the preload routines feed
 * maps of luckId to ad type into LuckHelper.preloadAd. The countDownTimer and isDoFinish values
 * are shared file state written by setCountTime.
 */
package com.seldemex.luck.ext

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.seldemex.luck.LuckHelper
import com.seldemex.luck.ads.LuckSource
import com.seldemex.luck.listener.JPResultCallBack
import com.solrato.base.JPSky
import com.solrato.base.JPSky.decode
import com.solrato.base.data.JPDetailHelper
import com.solrato.base.jpbuts.LogUtils
import com.solrato.base.jpbuts.SPUtils
import com.solrato.base.mode.JPATAdInfo
import com.solrato.base.mode.JPAdError
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.LuckTypeId
import kotlin.properties.Delegates

/**
 * Encoded position keys, each passed through decode before the position lookup.
 */
const val IN_DEEP_BANNER = "yAjfg0Gh9PLCTxW7CLS9Fg=="
const val IN_DEEP_VIDEO = "HnMlXKQu2v8X4zXXkWa17w=="
/**
 * Unlike the keys above, these three are passed to findXBeanByPositionId as they stand, without
 * decode, and only by preload(Activity).
 */
const val IN_DEEP_VIDEO_ALL = "63"
const val IN_DEEP_VIDEO_ALL2 = "64"
const val IN_DEEP_VIDEO_ALL3 = "65"
const val IN_KEY_BATTERY_BANNER = "L2XNS94zbJaGM2lPyyqX6Q=="
const val IN_KEY_BATTERY_VIDEO = "BWhTuSPk/FwfCkVIq6abTA=="
const val IN_MAIN_XV = "VstYnoGzakFqVks5GHLFlg=="
const val IN_MAIN_XV_BACK = "4x8STithipGF/bL4GnwgYg=="
const val IN_NOW_SPEED_BANNER = "lqOVL7SkMR0F2TIXql6Suw=="
const val IN_NOW_SPEED_VIDEO = "U1Nf9MTBe0yJ5K7DdZf/7g=="
const val IN_PHONE_COOLING_BANNER = "d1zCoWqYh6EOvaKT4fb9Tw=="
const val IN_PHONE_COOLING_VIDEO = "h7o71UM0ppGxyHjVyGgTVg=="
const val IN_SPLASH = "0Zy30LtDI/XdM3NAaOo4og=="
const val IN_WIFI_RUBBING_NET_BANNER = "XzS/IMBFzLtVeP9RvrJveg=="
const val IN_WIFI_RUBBING_NET_VIDEO = "KUSAwGqY9aPq/wI/oYE/qA=="
const val IN_WIFI_SPEED_TEST_BANNER = "/2YT+9AhYX4bBBPvC0q84A=="
const val IN_WIFI_SPEED_TEST_VIDEO = "FkAr7HtmW+iBD+q0cVx/EQ=="

/**
 * Holds the timer last started by setCountTime and is replaced on each call.
 */
private var countDownTimer: CountDownTimer? = null

/**
 * Fetched once when the file's top-level values are initialised and shared by every caller.
 */
val sp: SPUtils = SPUtils.getInstance()

fun Context.color(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun View.color(@ColorRes colorRes: Int): Int {
    return context.color(colorRes)
}

/**
 * The cast throws ClassCastException unless the view's parent gives it MarginLayoutParams; left,
 * right and bottom margins are reset to 0, and reassigning layoutParams makes the view lay out
 * again.
 */
fun setTitleCardMarginTop(statusBarHeight: Int, view: View) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(0, statusBarHeight, 0, 0)
    view.layoutParams = params
}

/**
 * Only the bottom margin changes, set to the given height plus 10 px, so 48 becomes 58.
 */
fun setViewMarginBottom(view: View, naviHeight: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = naviHeight + 10
    view.layoutParams = params
}

/**
 * Uses the default locale, so text must hold a single placeholder such as %s for amount.
 */
fun stringFormat(text: String, amount: String): String {
    return String.format(text, amount)
}

fun Context.getFormatString(stringID: Int, first: String, second: String): String =
    resources.getString(stringID, first, second)

/**
 * Formats the copy with the amount and returns the text with the start and end index of the
 * amount's first occurrence; "Got %s coins" with "25" gives ("Got 25 coins", 4, 6), and an amount
 * that does not appear gives start -1.
 */
private fun countRenderTextIndex(goldAmount: String, completeCopy: String): Triple<String, Int, Int> {
    val result = completeCopy.format(goldAmount)
    val boldStart = result.indexOf(goldAmount)
    val boldEnd = boldStart + goldAmount.length
    return Triple(result, boldStart, boldEnd)
}

/**
 * GONE removes the view from layout instead of only hiding it.
 */
fun setControlShow(isShow: Boolean, view: View){
    view.visibility = if (isShow) View.VISIBLE else View.GONE
}

/**
 * When getYIsShow() is false, the container's visibility is left as it was and nothing loads.
 */
fun setAdBanner(activity: Activity, viewGroup: ViewGroup,isShowAd: Boolean? = true,isGoAttribution: Boolean?=true){
    LogUtils.d("setAdBanner")
    if (JPSky.getYIsShow()){
        viewGroup.visibility = View.VISIBLE
        showXNAd(activity, viewGroup, isGoAttribution = isGoAttribution)
    }
}
/**
 * Chooses a native slot in order: IN_NOW_SPEED_BANNER if cached, else IN_DEEP_BANNER if cached,
 * else IN_NOW_SPEED_BANNER uncached; it then preloads IN_DEEP_BANNER and loads the chosen bean
 * into viewGroup.
 */
fun showXNAd(
    activity: Activity,
    viewGroup: ViewGroup,
    adFinished: () -> Unit = {},
    noReview: () -> Unit = {},
    isGoAttribution: Boolean? = true
) {
    LogUtils.d("showXNAd")
    // The !! throws on a null flag; a false flag skips this return so the else branch below calls
    // noReview.
    if (isGoAttribution!! && !JPSky.getYIsShow()) {
        return
    }
    if (JPSky.getYIsShow()) {
        var jpBean : JPBean?=null
        JPDetailHelper.findXBeanByPositionId(decode(IN_NOW_SPEED_BANNER))?.let {
            if(APAdManager.isAdReadyForNative(it.luckId, activity)){
                LogUtils.e("信息流有缓存--")

                jpBean = JPBean(LuckTypeId.NATIVE, it.luckId)
            }
        }
        if(jpBean==null){
            JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_BANNER))?.let {
                if(APAdManager.isAdReadyForNative(it.luckId, activity)) {
                    LogUtils.e("信息流有缓存--")

                    jpBean = JPBean(LuckTypeId.NATIVE, it.luckId)
                    // The IN_DEEP_BANNER cache is about to be used, so IN_NOW_SPEED_BANNER is
                    // preloaded to be ready next time.
                    JPDetailHelper.findXBeanByPositionId(decode(IN_NOW_SPEED_BANNER))?.let {
                        preload(activity,mutableMapOf(it.luckId to LuckTypeId.NATIVE))
                    }
                }
            }
        }

        // Neither slot is cached, so the load fetches IN_NOW_SPEED_BANNER directly.
        if(jpBean==null){
            JPDetailHelper.findXBeanByPositionId(decode(IN_NOW_SPEED_BANNER))?.let {
                jpBean = JPBean(LuckTypeId.NATIVE, it.luckId)
            }
        }
        // Neither position is configured, so it returns without calling adFinished or noReview.
        if(jpBean==null)
            return
        // Refills the IN_DEEP_BANNER cache whichever slot was chosen.
        JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_BANNER))?.let {
            preload(activity,mutableMapOf(it.luckId to LuckTypeId.NATIVE))
        }
        LogUtils.d("showXNAd-----")
        LuckSource.Builder(activity, jpBean)
            .setViewGroup(viewGroup)//广告容器
            .setYResultCallBack(object : JPResultCallBack() {
                // Only closing the ad reaches adFinished, so a failed load never calls it.
                override fun onAdClose(luckId: String?, info: JPATAdInfo?) {
                    adFinished()
                }
            }).builder()
            .load()
    } else {
        noReview()
    }
}

/**
 * Shows the reward ad from IN_WIFI_SPEED_TEST_BANNER. With isGoAttribution false and the gate off,
 * nothing runs and no callback fires.
 */
fun showAdvertisement(activity: Activity,isGoAttribution: Boolean=true,block:(String)->Unit={},resultCallBack: JPResultCallBack?=null) {
    if(isGoAttribution&&!JPSky.getYIsShow()) {
        // Sends a close event from a factory-made info so callers still move on when ads are off.
        resultCallBack?.onAdClose("",YATAdInfoFactory.create(""))
        return
    }
    var isSuccess = false
    var ecpm = ""
    if (JPSky.getYIsShow()) {
        // A missing position leaves jpBean null, and it is still handed to the builder.
        val jpBean = JPDetailHelper.findXBeanByPositionId(decode(IN_WIFI_SPEED_TEST_BANNER))?.luckId?.let {
            JPBean(
                LuckTypeId.REWARD, it
            )
        }
        LuckSource.Builder(activity, jpBean).setYResultCallBack(object : JPResultCallBack() {
            // With isGoAttribution true, block runs here and again in onAdClose, so a rewarded
            // view calls it twice.
            override fun onReward(luckId: String?, info: JPATAdInfo?) {
                isSuccess = true
                // A null info gives the string "null", because toString is called on the null
                // result.
                ecpm = info?.ecpm.toString()
                Log.e("wey", "xv ad is reward verify")
                if(isGoAttribution) {
                    block(info?.ecpm.toString())
                }
                resultCallBack?.onReward(luckId,info)
            }

            // Passes the ecpm saved at reward time, or an empty string when no reward happened,
            // then forwards the close.
            override fun onAdClose(luckId: String?, info: JPATAdInfo?) {
                if (isSuccess) {
                    block(ecpm)
                } else {
                    block("")
                }
                resultCallBack?.onAdClose(luckId,info)
            }

            override fun onAdShow(luckId: String?, info: JPATAdInfo?) {
                //广告显示成功
                resultCallBack?.onAdShow(luckId,info)
            }
        }).builder().load()
    }
}
/**
 * Waits 1000 ms and then shows the reward ad with isGoAttribution false, so nothing shows while
 * the gate is off.
 */
fun countShowReward(activity: Activity){
    setCountTime(1000L,block = {
        showAdvertisement(activity,isGoAttribution = false)
    })
}
/**
 * Waits 500 ms before showing an interstitial through the one-argument overload.
 */
fun countInterstitial(activity: Activity){
    setCountTime(500L,block = {
        showInterstitial(activity)
    })
}

/**
 * Delegates.notNull throws if read before being set; setCountTime assigns it before starting the
 * timer, so onFinish always sees a value.
 */
private var isDoFinish: Boolean by Delegates.notNull()
/**
 * CountDownTimer posts through a Handler, so call this on a thread with a Looper, such as the main
 * thread; block runs once, in onFinish, after time milliseconds.
 */
fun setCountTime(time:Long,block:()->Unit={}){
    isDoFinish = true
    countDownTimer = object : CountDownTimer(time, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // For 65000 ms left, min is 1 and sec is 5.
            val min = millisUntilFinished / 1000 / 60 % 60 //分
            val sec = millisUntilFinished / 1000 % 60 //秒
        }
        override fun onFinish() {
            if(isDoFinish) {
                block()
            }
        }
    }.start()
}


/**
 * Loads an interstitial from IN_DEEP_VIDEO with callbacks that only log, so the caller learns
 * nothing of the outcome; exceptions are swallowed.
 */
fun showInterstitial(activity: Activity) {
    Log.e("wey", "showInterstitial()")
    if (!JPSky.getYIsShow()) {
        return
    }
    try {
        // Returns quietly when the position or its luckId is missing.
        if (JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_VIDEO))==null)
            return
        if (JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_VIDEO))?.luckId == null)
            return
        val jpBean = JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_VIDEO))?.luckId?.let {
            JPBean(LuckTypeId.INSERT, it)
        }
        LuckSource.Builder(activity, jpBean).setYResultCallBack(object : JPResultCallBack() {
            override fun onAdLoadSuccess(luckId: String?) {
                //广告加载成功，拿到广告id
                Log.e("wey", "onAdLoadSuccess")
            }

            override fun onAdLoadFail(luckId: String?, error: JPAdError?) {
                //广告加载异常
                Log.e("wey", "onAdLoadFail")

            }

            override fun onFail(error: JPAdError?) {
                //广告展示出错
                Log.e("wey", "onFail")
            }

            override fun onAdSourceBiddingAttempt(adsource: JPATAdInfo?) {
                //竞价广告开始
                Log.e("wey", "onAdSourceBiddingAttempt")

            }

            override fun onAdSourceBiddingFilled(adsource: JPATAdInfo?) {
                //竞价广告填充成功
                Log.e("wey", "onAdSourceBiddingFilled")
            }

            override fun onAdSourceBiddingFail(adsource: JPATAdInfo?, error: JPAdError?) {
                //竞价广告失败
                Log.e("wey", "onAdSourceBiddingFail")
            }

            override fun onAdSourceAttempt(adsource: JPATAdInfo?) {
                //广告开始
                Log.e("wey", "onAdSourceAttempt")

            }

            override fun onAdSourceLoadFilled(adsource: JPATAdInfo?) {
                //广告填充成功
                Log.e("wey", "onAdSourceLoadFilled")
            }

            override fun onAdSourceLoadFail(adsource: JPATAdInfo?, error: JPAdError?) {
                //广告填充失败
                Log.e("wey", "onAdSourceLoadFail")
            }
        }).builder().load()
    } catch (e: Exception) {

    }
}

/**
 * Prefers a cached IN_DEEP_VIDEO interstitial. Without a cache, a click-triggered call reports a
 * close at once, while other calls load the ad fresh.
 */
fun showInterstitial(
    activity: Activity,
    isClick: Boolean?=false,
    xCallBack: JPResultCallBack? = null
) {
    Log.e("wey", "showInterstitial()")
    if (!JPSky.getYIsShow()) {
        // Reports a close with null info so the caller's flow continues while ads are off.
        xCallBack?.onAdClose("",null)
        return
    }
    try {
        var jpBean: JPBean? = null
        JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_VIDEO))?.let {
            if(APAdManager.isAdReadyForInterstitial(it.luckId, activity)) {
                jpBean = JPBean(LuckTypeId.INSERT, it.luckId)
                LogUtils.e("插屏有缓存")
            }else{
                LogUtils.e("插屏无缓存")
            }
        }
        if(jpBean==null) {
            if (isClick == true) {
                xCallBack?.onAdClose("",null)
                return
            }
            JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_VIDEO))?.let {
                jpBean = JPBean(LuckTypeId.INSERT, it.luckId)
            }
        }
        // A missing position returns with no callback to xCallBack.
        if(jpBean==null)
            return
        // Set once the ad appears, so later load or show failures don't send an extra close or
        // fail.
        var isShow = false
        LuckSource.Builder(activity, jpBean).setYResultCallBack(object : JPResultCallBack() {
            override fun onAdLoadSuccess(luckId: String?) {
                //广告加载成功，拿到广告id
                Log.e("wey", "onAdLoadSuccess")
            }

            override fun onAdShow(placementId: String?, adInfo: JPATAdInfo?) {
                isShow = true
                xCallBack?.onAdShow(placementId, adInfo)
            }

            override fun onAdClose(placementId: String?, adInfo: JPATAdInfo?) {
                xCallBack?.onAdClose(placementId, adInfo)
            }

            override fun onAdLoadFail(luckId: String?, error: JPAdError?) {
                //广告加载异常
                Log.e("wey", "onAdLoadFail")
                if (!isShow)
                    // A load failure is reported to the caller as a close; a null luckId becomes
                    // the string "null" in the template.
                    xCallBack?.onAdClose(luckId, YATAdInfoFactory.create("$luckId"))
            }

            override fun onFail(error: JPAdError?) {
                //广告展示出错
                Log.e("wey", "onFail")
                if (!isShow)
                    xCallBack?.onFail(error)
            }

            override fun onAdSourceBiddingAttempt(adsource: JPATAdInfo?) {
                //竞价广告开始
                Log.e("wey", "onAdSourceBiddingAttempt")
            }

            override fun onAdSourceBiddingFilled(adsource: JPATAdInfo?) {
                //竞价广告填充成功
                Log.e("wey", "onAdSourceBiddingFilled")
            }

            override fun onAdSourceBiddingFail(adsource: JPATAdInfo?, error: JPAdError?) {
                //竞价广告失败
                Log.e("wey", "onAdSourceBiddingFail")
            }

            override fun onAdSourceAttempt(adsource: JPATAdInfo?) {
                //广告开始
                Log.e("wey", "onAdSourceAttempt")
            }

            override fun onAdSourceLoadFilled(adsource: JPATAdInfo?) {
                //广告填充成功
                Log.e("wey", "onAdSourceLoadFilled")
            }

            override fun onAdSourceLoadFail(adsource: JPATAdInfo?, error: JPAdError?) {
                //广告填充失败
                Log.e("wey", "onAdSourceLoadFail")
            }
        }).builder().load()
    } catch (e: Exception) {
    }
}
fun showInterstitialAll(activity: Activity,isClick: Boolean?=false,listener: JPResultCallBack?=null){
    showInterstitial(activity, isClick, listener)
}
/**
 * Adapts a GdCallBack into a JPResultCallBack that forwards only onAdClose.
 */
fun showInterstitialAll(activity: Activity,isClick: Boolean?=false,listener: GdCallBack?=null){
    showInterstitialAll(activity,isClick, object : JPResultCallBack() {
        override fun onAdClose(placementId: String?, adInfo: JPATAdInfo?) {
            listener?.onAdClose(placementId,adInfo)
        }
    })
}
/**
 * Builds one map of interstitial ids from five positions and preloads them in one call. Equal
 * luckIds collapse into one key, and a missing IN_DEEP_VIDEO leaves an empty-string key.
 */
fun preload(context: Activity){
    try {
        var map = mutableMapOf(
            (JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_VIDEO))?.luckId ?: "") to LuckTypeId.INSERT)
        JPDetailHelper.findXBeanByPositionId(decode(IN_MAIN_XV))?.let {
            map[it.luckId] = LuckTypeId.INSERT
        }
        JPDetailHelper.findXBeanByPositionId(decode(IN_MAIN_XV_BACK))?.let {
            map[it.luckId] = LuckTypeId.INSERT

        }
        JPDetailHelper.findXBeanByPositionId(IN_DEEP_VIDEO_ALL)?.let {
            map[it.luckId] = LuckTypeId.INSERT
        }
        JPDetailHelper.findXBeanByPositionId(IN_DEEP_VIDEO_ALL2)?.let {
            map[it.luckId] = LuckTypeId.INSERT
        }
        JPDetailHelper.findXBeanByPositionId(IN_DEEP_VIDEO_ALL3)?.let {
            map[it.luckId] = LuckTypeId.INSERT
        }
        LuckHelper.preloadAd(context, map,object : JPResultCallBack() {
        })
    }catch (e: Exception){
        // Failures are printed and never reach the caller.
        e.printStackTrace()
    }
}
/**
 * Preloads one reward id; a missing position gives an empty-string key.
 */
fun preloadReward(context: Activity){
    preload(context, mutableMapOf(
        (JPDetailHelper.findXBeanByPositionId(decode(IN_WIFI_SPEED_TEST_BANNER))?.luckId?:"") to LuckTypeId.REWARD))
}
fun preloadInterstitial(context: Activity){
    preload(context, mutableMapOf(
        (JPDetailHelper.findXBeanByPositionId(decode(IN_DEEP_VIDEO))?.luckId?:"") to LuckTypeId.INSERT))
}
/**
 * The empty callback drops every preload result, and exceptions are swallowed.
 */
fun preload(context: Activity,idMap:Map<String,LuckTypeId>){
    try {
        LuckHelper.preloadAd(context, idMap,object : JPResultCallBack() {
        })
    }catch (e: Exception){
    }
}
/**
 * Shows a splash ad in viewGroup. Every ending path (show failure, load failure, close) calls
 * noReview and then adFinished, and both load outcomes also warm the interstitial and reward
 * caches.
 */
fun showSplashAd(
    activity: Activity,
    viewGroup: ViewGroup,
    adFinished: () -> Unit = {},
    noReview: () -> Unit = {},
) {
    try {
        if (!JPSky.getYIsShow()) {
            noReview()
            return
        }
        // Falls back to the second position when the first is missing or already cached
        var positionId = IN_PHONE_COOLING_BANNER
        // let yields Unit and never null here, so the run branch fires only when the lookup itself
        // returns null.
        JPDetailHelper.findXBeanByPositionId(decode(IN_PHONE_COOLING_BANNER))?.let {
            if(APAdManager.isAdReadyForSplash(it.luckId, activity)) {
                positionId = IN_NOW_SPEED_VIDEO
            }
        }?:run { positionId = IN_NOW_SPEED_VIDEO }
        // Null when the chosen position is not configured.
        val jpBean = JPDetailHelper.findXBeanByPositionId(decode(positionId))?.let {
            JPBean(LuckTypeId.SPLASH, it.luckId)
        }
        LuckSource.Builder(activity, jpBean)
            .setViewGroup(viewGroup)//广告容器
            .setYResultCallBack(object : JPResultCallBack() {
                override fun onFail(error: JPAdError?) {
                    noReview()
                    adFinished()
                }

                override fun onAdLoadFail(luckId: String?, error: JPAdError?) {
                    noReview()
                    adFinished()
                    preloadInterstitial(activity)
                    preloadReward(activity)
                }

                override fun onAdClose(luckId: String?, info: JPATAdInfo?) {
                    noReview()
                    adFinished()
                }

                override fun onAdLoadSuccess(luckId: String?) {
                    Log.e("wey", "onAdLoadSuccessonAdLoadSuccess")
                    preloadInterstitial(activity)
                    preloadReward(activity)
                }
            }).builder()
            .load()
    } catch (e: Exception) {
        // An exception calls only noReview, not adFinished.
        noReview()
    }
}
