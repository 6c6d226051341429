/*
 * Checks that the zy adapters turn Octopus outcomes into WindMill callbacks: init, load and bid,
 * show and close, a no-fill, the prices sent in bidding notices, a bad slot id, and BZMonitor's
 * tracking. Callback names alone are recorded in heard. A successful load is expected to start
 * with the two in loaded.
 */
package com.luck.zy

import android.widget.FrameLayout
import com.app.usage.LuckParam
import com.luck.zy.custom.ZYCustomerInterstitial
import com.luck.zy.custom.ZYCustomerReward
import com.luck.zy.custom.ZYCustomerSplash
import com.octopus.ad.SplashAd
import com.octopus.ad.SplashAdListener
import com.solrato.base.mode.LuckTypeId
import com.windmill.sdk.custom.WMCustomEventListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testsupport.*

/** Does WindMill's part with the Octopus adapters: init, load, bidding result, show; eventListener hears each callXxx. */
@RunWith(RobolectricTestRunner::class)
class ZYAdaptersTest {
    private val activity = newActivity()
    private val heard = mutableListOf<String>()
    private val listener = WMCustomEventListener { callback, _ -> heard += callback }
    private val slot = mapOf<String, Any>("placementId" to "zy_slot")
    private val loaded = listOf("callLoadBiddingSuccess", "callLoadSuccess")

    @Test fun proxyInitializesOctopusFromCustomInfoAndFailsWithoutIt() {
        val proxy = ZYCustomAdapterProxy().also { it.eventListener = listener }
        // custom_info needs only an appId here; with the map empty, init fails.
        proxy.initializeADN(activity, mapOf("custom_info" to """{"appId":"zy_app"}"""))
        proxy.initializeADN(activity, emptyMap())
        assertEquals(listOf("callInitSuccess", "callInitFail"), heard)
    }

    @Test fun splashLoadsBidsAndShowsInTheLoadContainerUntilClosed() {
        val container = FrameLayout(activity)
        val splash = ZYCustomerSplash().apply { eventListener = listener; loadAd(activity, container, emptyMap(), slot) }
        waitUntil { splash.isReady }
        splash.notifyBiddingResult(true, "100")
        // Show is given a fresh container, yet the view goes into the load container, which the
        // close empties.
        splash.showAd(activity, FrameLayout(activity), emptyMap())
        assertEquals(1, container.childCount)
        waitUntil { "callSplashAdClosed" in heard }
        assertEquals(loaded + listOf("callSplashAdShow", "callSplashAdClosed"), heard)
        assertEquals(0, container.childCount)
    }

    @Test fun interstitialAndRewardLoadBidShowAndClose() {
        val interstitial = ZYCustomerInterstitial().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        waitUntil { interstitial.isReady }
        // A lost bid at 90 still lets this interstitial show and close.
        interstitial.notifyBiddingResult(false, "90")
        interstitial.showAd(activity, HashMap(), emptyMap())
        waitUntil { "callVideoAdClosed" in heard }
        assertEquals(loaded + listOf("callVideoAdShow", "callVideoAdClosed"), heard)
        heard.clear()
        val reward = ZYCustomerReward().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        waitUntil { reward.isReady }
        reward.notifyBiddingResult(true, "100")
        reward.showAd(activity, HashMap(), emptyMap())
        waitUntil { "callVideoAdClosed" in heard }
        // Only the reward adds callVideoAdReward and play complete before the close.
        assertEquals(loaded + listOf("callVideoAdShow", "callVideoAdReward", "callVideoAdPlayComplete", "callVideoAdClosed"), heard)
    }

    @Test fun aSplashOctopusFailsToFillIsReportedAsAFailedLoad() {
        val splash = ZYCustomerSplash().apply { eventListener = listener; loadAd(activity, FrameLayout(activity), emptyMap(), slot) }
        // The stand-in fills every named slot, so its no-fill callback is made here as Octopus would make it.
        val ad = ZYCustomerSplash::class.java.getDeclaredField("mSplashAd").apply { isAccessible = true }.get(splash)
        (SplashAd::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(ad) as SplashAdListener).onAdFailedToLoad(40002)
        // Destroying after the failure adds no callback, so exactly one callLoadFail is heard.
        splash.destroyAd()
        idleFor(50)
        assertEquals(listOf("callLoadFail"), heard)
    }

    @Test fun biddingResultsTakeDecimalAndEmptyPrices() {
        val splash = ZYCustomerSplash().apply { eventListener = listener; loadAd(activity, FrameLayout(activity), emptyMap(), slot) }
        val interstitial = ZYCustomerInterstitial().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        val reward = ZYCustomerReward().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        // The decimal price 12.5 is sent as 12 and 100.0 as 100, while an empty loss price is sent
        // as 0, followed by 102 and an empty field.
        splash.notifyBiddingResult(true, "12.5")
        interstitial.notifyBiddingResult(false, "")
        reward.notifyBiddingResult(true, "100.0")
        assertEquals(listOf("win notice zy_slot: 12", "loss notice zy_slot: 0, 102, ", "win notice zy_slot: 100"),
            ShadowLog.getLogsForTag("Octopus").map { it.msg }.filter { "notice" in it })
    }

    @Test fun aRewardWhoseSlotIdIsNoStringFailsItsLoadOnce() {
        // A placementId of 7, an Int rather than a String, fails the load exactly once.
        ZYCustomerReward().apply { eventListener = listener; loadAd(activity, emptyMap(), mapOf("placementId" to 7)) }
        assertEquals(listOf("callLoadFail"), heard)
    }

    @Test fun bzMonitorTracksLoadsByPosition() {
        val load = LuckParam("zy", "zy_l1", LuckTypeId.SPLASH, "zy_p1")
        BZMonitor.startLoad(load)
        assertTrue(BZMonitor.isLoad(load.copy(luckId = "zy_l2")))
        assertFalse(BZMonitor.isLoad(load.copy(positionId = "zy_p2")))
        // A finish under another luck id at the same position ends tracking.
        BZMonitor.finishLoad(load.copy(luckId = "zy_l2"))
        assertFalse(BZMonitor.isLoad(load))
    }
}
