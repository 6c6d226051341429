/*
 * Checks that the rs adapters turn Vlion's outcomes into WindMill callbacks in the right order.
 * The cases include a show before the ad renders, a second show of a used ad, a lost bid, and
 * BZMonitor's bookkeeping. Every test records each callback with its arguments in heard. A
 * successful load is expected to start with the two entries in loaded.
 */
package com.luck.rs

import android.widget.FrameLayout
import com.app.usage.LuckParam
import com.luck.rs.custom.RSCustomerInterstitial
import com.luck.rs.custom.RSCustomerReward
import com.luck.rs.custom.RSCustomerSplash
import com.solrato.base.mode.LuckTypeId
import com.windmill.sdk.custom.WMCustomEventListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testsupport.*

/** Does WindMill's part with the Vlion adapters: init, load, bidding result, show; eventListener hears each callXxx. */
@RunWith(RobolectricTestRunner::class)
class RSAdaptersTest {
    private val activity = newActivity()
    private val heard = mutableListOf<String>()
    // Each arg follows a space, so a failure reads callInitFail 80000 followed by its message.
    private val listener = WMCustomEventListener { callback, args -> heard += callback + args.joinToString("") { " $it" } }
    private val slot = mapOf<String, Any>("placementId" to "rs_slot")
    // A load that succeeds reports a bid with a price printed as BidPrice{100.0}, then success.
    private val loaded = listOf("callLoadBiddingSuccess BidPrice{100.0}", "callLoadSuccess")

    @Test fun proxyInitializesVlionFromCustomInfoAndFailsWithoutIt() {
        val proxy = RSCustomAdapterProxy().also { it.eventListener = listener }
        proxy.initializeADN(activity, mutableMapOf("custom_info" to """{"appId":"rs_app","appKey":"rs_key"}"""))
        // With no custom_info, init fails with code 80000; the text from " init fail" on is cut
        // off before comparing.
        proxy.initializeADN(activity, mutableMapOf())
        assertEquals(listOf("callInitSuccess", "callInitFail 80000"), heard.map { it.substringBefore(" init fail") })
    }

    @Test fun splashLoadsBidsShowsInTheGivenContainerAndCloses() {
        val container = FrameLayout(activity)
        // The splash loads into one container but is shown in another, and the count check below
        // finds it in the show container.
        val splash = RSCustomerSplash().apply { eventListener = listener; loadAd(activity, FrameLayout(activity), emptyMap(), slot) }
        waitUntil { splash.isReady }
        // A short idle lets load callbacks finish before the bidding result is sent.
        idleFor(50)
        splash.notifyBiddingResult(true, "100")
        splash.showAd(activity, container, emptyMap())
        assertEquals(1, container.childCount)
        waitUntil { "callSplashAdClosed" in heard }
        assertEquals(loaded + listOf("callSplashAdShow", "callSplashAdClosed"), heard)
    }

    @Test fun interstitialAskedToShowBeforeItRendersShowsOnceRenderedAndRewardRewards() {
        val interstitial = RSCustomerInterstitial().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        // Show is asked before the ad renders; the expected list still has the load callbacks
        // before the show, so that show waits for the render.
        interstitial.showAd(activity, HashMap(), emptyMap())
        waitUntil { "callVideoAdClosed" in heard }
        assertEquals(loaded + listOf("callVideoAdShow", "callVideoAdClosed"), heard)
        heard.clear()
        val reward = RSCustomerReward().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        waitUntil { reward.isReady }
        idleFor(50)
        reward.notifyBiddingResult(true, "100")
        reward.showAd(activity, HashMap(), emptyMap())
        waitUntil { "callVideoAdClosed" in heard }
        // Only the reward adds callVideoAdReward true and play complete before the close.
        assertEquals(loaded + listOf("callVideoAdShow", "callVideoAdReward true", "callVideoAdPlayComplete", "callVideoAdClosed"), heard)
    }

    // The splash here is shown before its load ends, and the listener checks, at the moment of
    // callSplashAdShow, that the view is already in the show container.
    @Test fun aDeferredSplashShowsInTheShowContainerAndAUsedAdFailsAsAShowError() {
        val container = FrameLayout(activity)
        var shownInContainer = false
        val splash = RSCustomerSplash().apply {
            eventListener = WMCustomEventListener { callback, args ->
                if (callback == "callSplashAdShow") shownInContainer = container.childCount == 1
                listener.onEvent(callback, *args)
            }
            loadAd(activity, FrameLayout(activity), emptyMap(), slot)
        }
        splash.showAd(activity, container, emptyMap())
        waitUntil { "callSplashAdClosed" in heard }
        assertTrue(shownInContainer)
        // A second show of a used splash ends in callSplashAdShowError.
        splash.showAd(activity, container, emptyMap())
        val interstitial = RSCustomerInterstitial().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        val reward = RSCustomerReward().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) }
        for (ad in listOf({ interstitial.showAd(activity, HashMap(), emptyMap()) }, { reward.showAd(activity, HashMap(), emptyMap()) })) {
            ad()
            // The first show runs until close; the second on the same ad ends in
            // callVideoAdPlayError.
            waitUntil { heard.count { it == "callVideoAdClosed" } == 1 }
            ad()
            waitUntil { heard.last().startsWith("callVideoAdPlayError") }
            // Removing the closes lets the next loop wait for a count of one again.
            heard.removeAll { it == "callVideoAdClosed" }
        }
        // Only these three names carry Error or Fail, so no load failed along the way.
        assertEquals(listOf("callSplashAdShowError", "callVideoAdPlayError", "callVideoAdPlayError"),
            heard.map { it.substringBefore(" ") }.filter { "Error" in it || "Fail" in it })
    }

    @Test fun aLostBidSendsVlionNoWinNotice() {
        val ads = listOf(RSCustomerSplash().apply { eventListener = listener; loadAd(activity, FrameLayout(activity), emptyMap(), slot) },
            RSCustomerInterstitial().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) },
            RSCustomerReward().apply { eventListener = listener; loadAd(activity, emptyMap(), slot) })
        // Waiting for all three loads puts each lost bid after its load.
        waitUntil { heard.count { it == "callLoadSuccess" } == 3 }
        (ads[0] as RSCustomerSplash).notifyBiddingResult(false, "100")
        (ads[1] as RSCustomerInterstitial).notifyBiddingResult(false, "100")
        (ads[2] as RSCustomerReward).notifyBiddingResult(false, "100")
        // A lost bid must leave no log under the Vlion tag that starts with win.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("Vlion").map { it.msg }.filter { it.startsWith("win") })
    }

    @Test fun bzMonitorTracksLoadsByPositionAndOneFinishEndsRepeatedStarts() {
        val load = LuckParam("rs", "rs_l1", LuckTypeId.REWARD, "rs_p1")
        BZMonitor.startLoad(load)
        BZMonitor.startLoad(load)
        // Tracking is by position: another luck id at the same position counts as loading, and
        // another position does not.
        assertTrue(BZMonitor.isLoad(load.copy(luckId = "rs_l2")))
        assertFalse(BZMonitor.isLoad(load.copy(positionId = "rs_p2")))
        // Two starts and a single finish end tracking.
        BZMonitor.finishLoad(load)
        assertFalse(BZMonitor.isLoad(load))
    }
}
