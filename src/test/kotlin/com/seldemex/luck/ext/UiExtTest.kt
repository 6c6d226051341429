/*
 * Exercises the ad UI helpers for splash, banner, interstitial, advertisement and countdown on the
 * paths where ads are off or their position is not configured. Each test toggles ads with
 * configureAds, calls helpers against one activity and FrameLayout, idles the looper, then
 * compares the recorded callbacks. Assertions compare whole lists, so both the count and the order
 * of callbacks matter. calls belongs to the test instance, so each test starts with an empty list.
 */
package com.seldemex.luck.ext

import android.view.View
import android.widget.FrameLayout
import com.solrato.base.data.JPLuck
import com.solrato.base.mode.JPATAdInfo
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.YChannelSwitchBean
import com.solrato.base.mode.YLuckRelevantEntry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.*

/** The hidden positions decode to "" here, so none can be configured: these are the not-configured paths. */
@RunWith(RobolectricTestRunner::class)
class UiExtTest {
    private val activity = newActivity()
    // Every callback appends its tag here, so the order of entries is the order in which the
    // helpers called back.
    private val calls = mutableListOf<String>()
    // Set as the activity's content so that any view a helper adds would be attached. The tests
    // assert it stays empty.
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    // Both lambdas end in Unit so they match () -> Unit callback parameters.
    private val finished = { calls += "finished"; Unit }
    private val noReview = { calls += "noReview"; Unit }

    @Test fun showSplashAdGivesNoReviewWhenAdsAreOffAndBothCallbacksWhenItsPositionIsMissing() {
        configureAds(false)
        showSplashAd(activity, container, finished, noReview)
        // With ads off only noReview fires, and it is recorded before any idling.
        assertEquals(listOf("noReview"), calls)
        configureAds(true)
        showSplashAd(activity, container, finished, noReview)
        idleFor(100)
        // With ads on but no position, both callbacks come, with noReview before finished. No view
        // is added to the container.
        assertEquals(listOf("noReview", "noReview", "finished"), calls)
        assertEquals(0, container.childCount)
    }

    @Test fun showXNAdAndSetAdBannerShowNothingWithoutTheirPosition() {
        configureAds(false)
        showXNAd(activity, container, finished, noReview)
        showXNAd(activity, container, finished, noReview, false)
        configureAds(true)
        // Hidden first so the check below shows that setAdBanner makes the container visible even
        // with nothing to show.
        container.visibility = View.GONE
        setAdBanner(activity, container)
        showXNAd(activity, container, finished, noReview)
        idleFor(100)
        // Of the three showXNAd calls only one reports noReview. The others and setAdBanner call
        // nothing back.
        assertEquals(listOf("noReview"), calls)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(0, container.childCount)
    }

    @Test fun showInterstitialClosesAtOnceWhenAdsAreOffOrAClickFindsNoCachedAd() {
        configureAds(false)
        val off = Heard().also { showInterstitial(activity, false, it) }
        configureAds(true)
        val click = Heard().also { showInterstitial(activity, true, it) }
        val noClick = Heard().also { showInterstitial(activity, false, it) }
        // Called with its defaults and no callback, so it adds nothing to the assertions but must
        // not throw.
        showInterstitial(activity)
        showInterstitialAll(activity, true, object : GdCallBack() {
            override fun onAdClose(text: String?, yatAdInfo: JPATAdInfo?) { calls += "gd close:$text" }
        })
        idleFor(100)
        // The ads-off call and the clicked call each report a close with empty text. The unclicked
        // call with ads on reports nothing.
        assertEquals(listOf(listOf("close:"), listOf("close:"), emptyList()), listOf(off.events, click.events, noClick.events))
        // showInterstitialAll, when clicked, likewise closes with empty text.
        assertEquals(listOf("gd close:"), calls)
    }

    @Test fun showAdvertisementClosesWithAnEmptyIdWhenAdsAreOffAndRunsNoBlockWithoutItsPosition() {
        configureAds(false)
        val off = Heard().also { showAdvertisement(activity, true, { calls += "block:$it" }, it) }
        val offNoAttribution = Heard().also { showAdvertisement(activity, false, { calls += "block:$it" }, it) }
        configureAds(true)
        val on = Heard().also { showAdvertisement(activity, true, { calls += "block:$it" }, it) }
        idleFor(100)
        assertEquals(listOf("close:"), off.events)
        // Concatenating the three lists checks in one assertion that each one is empty.
        assertEquals(emptyList<String>(), offNoAttribution.events + on.events + calls)
    }

    @Test fun countInterstitialAndCountShowRewardLookUpTheirPositionsAfterHalfASecondAndASecond() {
        var lookups = 0
        val watched = object : AbstractList<JPBean>() {
            // Each read of size counts as one lookup of the position list. The list always looks
            // empty, so no position is ever found.
            override val size: Int get() = 0.also { lookups++ }
            override fun get(index: Int): JPBean = throw IndexOutOfBoundsException()
        }
        JPLuck.update(YLuckRelevantEntry(appLuck = watched, channelSwitch = YChannelSwitchBean().apply { channelSwitch = 1 }))
        // Set only for this test and cleared in finally, so later tests run with Robolectric's
        // default timer.
        System.setProperty("robolectric.useRealCountDownTimer", "true")
        try {
            countInterstitial(activity)
            countShowReward(activity)
            idleFor(400)
            // At 400 ms neither timer has looked anything up.
            assertEquals(0, lookups)
            idleFor(200)
            val afterInterstitial = lookups
            // By 600 ms the half-second timer has read the list.
            assertTrue(afterInterstitial > 0)
            idleFor(500)
            // By 1100 ms the one-second timer has added further reads.
            assertTrue(lookups > afterInterstitial)
        } finally {
            System.clearProperty("robolectric.useRealCountDownTimer")
        }
    }
}
