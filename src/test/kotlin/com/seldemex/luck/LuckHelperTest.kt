/*
 * Checks LuckHelper and APAdManager against the WindMill SDK. It covers startup, preloads that
 * fill per-kind caches, which readiness checks read, and the events the caller gets for native and
 * splash loads. It also checks that the Logger puts arguments in as written. Heard collects events
 * as short strings such as load or loadFail: plus the message.
 */
package com.seldemex.luck

import com.seldemex.luck.ext.APAdManager
import com.seldemex.luck.ext.preload
import com.seldemex.luck.utils.Logger
import com.solrato.base.data.JPConfig
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.LuckTypeId
import com.windmill.sdk.WindMillAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.*

@RunWith(RobolectricTestRunner::class)
class LuckHelperTest {
    private val activity = newActivity()

    // Reads a private field of WindMillAd's shared instance by reflection.
    private fun windMill(field: String) =
        WindMillAd::class.java.getDeclaredField(field).apply { isAccessible = true }.get(WindMillAd.sharedAds())

    @Test fun initStartsWindMillWithTheAppIdThroughSigmobLuckHelper() {
        LuckHelper.init(activity, "lh_app", "lh_key", false)
        assertEquals("lh_app", windMill("appId"))
        // Init both records the app id and marks WindMill started.
        assertEquals(true, windMill("started"))
    }

    @Test fun preloadAdFillsTheRewardAndInterstitialCachesThatReadinessAnswersFrom() {
        val heard = Heard()
        // Three entries are asked for, but only the reward and interstitial raise an event, so the
        // wait below counts two.
        LuckHelper.preloadAd(activity, mapOf("lh_r" to LuckTypeId.REWARD, "lh_i" to LuckTypeId.INSERT, "lh_n" to LuckTypeId.NATIVE), heard)
        // Nothing is ready before the preload's callbacks run.
        assertFalse(APAdManager.isAdReadyForReward("lh_r", activity))
        waitUntil { heard.events.size == 2 }
        assertTrue(APAdManager.isAdReadyForReward("lh_r", activity))
        assertTrue(APAdManager.isAdReadyForInterstitial("lh_i", activity))
        // Caches are per kind: the interstitial id is not ready as a reward, and the native id is
        // not ready.
        assertFalse(APAdManager.isAdReadyForReward("lh_i", activity))
        assertFalse(APAdManager.isAdReadyForNative("lh_n", activity))
    }

    @Test fun preloadOfTheActivityFillsPositions63To65AsInterstitials() {
        // Configures positions 63, 64 and 65 as interstitials with ids lh_63 to lh_65.
        configureAds(true, *listOf("63", "64", "65").map { JPBean(LuckTypeId.INSERT, "lh_$it").apply { positionId = it } }.toTypedArray())
        preload(activity)
        waitUntil { listOf("lh_63", "lh_64", "lh_65").all { APAdManager.isAdReadyForInterstitial(it, activity) } }
    }

    @Test fun loadingAnAdThatIsAlreadyCachedReportsItLoadedAndKeepsItReady() {
        LuckHelper.preloadAd(activity, mapOf("lh_r2" to LuckTypeId.REWARD, "lh_i2" to LuckTypeId.INSERT), Heard())
        waitUntil { APAdManager.isAdReadyForReward("lh_r2", activity) && APAdManager.isAdReadyForInterstitial("lh_i2", activity) }
        val heard = Heard()
        APAdManager.loadRewardVideo(activity, "lh_r2", heard)
        APAdManager.loadInterstitial(activity, "lh_i2", heard)
        // Asserted with no wait, so a cached ad reports load at once and stays ready.
        assertEquals(listOf("load", "load"), heard.events)
        assertTrue(APAdManager.isAdReadyForReward("lh_r2", activity))
        assertTrue(APAdManager.isAdReadyForInterstitial("lh_i2", activity))
    }

    @Test fun nativeAndSplashLoadsTellTheCallerHowTheyEnded() {
        val heard = Heard()
        // Each kind gets a real id and an empty one.
        for (id in listOf("lh_n3", "")) APAdManager.loadNative(activity, id, heard)
        for (id in listOf("lh_s3", "")) APAdManager.loadSplash(activity, id, heard)
        waitUntil { heard.events.size == 4 }
        APAdManager.loadNative(activity, "lh_n3", heard)
        // Sorted, since callbacks may arrive in any order: the three real loads succeed, including
        // the fifth call on a loaded id, and the two empty ids end as loadFail: with nothing after
        // the colon.
        assertEquals(listOf("load", "load", "load", "loadFail:", "loadFail:"), heard.events.sorted())
    }

    @Test fun theLoggerCopiesArgumentTextAsIs() {
        val debug = JPConfig::class.java.getDeclaredField("logDebug").apply { isAccessible = true }
        // The private static flag is set so debug lines are emitted, and finally turns it back off
        // for other tests.
        debug.setBoolean(null, true)
        val lines = mutableListOf<String>()
        try {
            Logger.getLogger("lh_log") { _, _, message -> lines += message }.debug("{} costs {}", "C:\\dir", "\$5")
        } finally {
            debug.setBoolean(null, false)
        }
        // A backslash and a dollar sign, which a regex replacement string would treat specially,
        // come through as written.
        assertEquals(listOf("C:\\dir costs \$5"), lines)
    }
}
