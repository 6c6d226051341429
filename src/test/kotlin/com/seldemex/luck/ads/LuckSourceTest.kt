/*
 * Drives LuckSource through its builder for each ad kind and checks the events reported to the
 * callback, in order. Refused requests must give exactly one failure with its code. A splash
 * container without layout params must report a failure instead of throwing.
 */
package com.seldemex.luck.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.LuckTypeId
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.*

@RunWith(RobolectricTestRunner::class)
class LuckSourceTest {
    private val activity = newActivity()

    // Each test starts with internet on; the refusal test turns it off.
    @Before fun setUp() = network(activity, internet = true)

    // Builds with the bean, an optional container and a Heard callback, loads, and returns the
    // Heard.
    private fun load(bean: JPBean?, container: ViewGroup? = null) =
        Heard().also { LuckSource.Builder(activity, bean).setViewGroup(container).setYResultCallBack(it).builder().load() }

    // The container is set as content, so it has layout params and sits in the window.
    private fun shownContainer() = FrameLayout(activity).also { activity.setContentView(it) }

    @Test fun splashInAContainerLoadsShowsAndClosesThenEmptiesTheContainer() {
        val container = shownContainer()
        val heard = load(JPBean(LuckTypeId.SPLASH, "ls_splash"), container)
        waitUntil { heard.events.size >= 3 }
        idleFor(100)
        assertEquals(listOf("load", "show", "close:ls_splash"), heard.events)
        // After the close the splash view is gone from the container.
        assertEquals(0, container.childCount)
    }

    @Test fun nativeInAContainerLoadsAndShowsItsView() {
        val container = shownContainer()
        val heard = load(JPBean(LuckTypeId.NATIVE, "ls_native"), container)
        waitUntil { "show" in heard.events }
        assertEquals(listOf("load", "show"), heard.events.take(2))
        assertEquals(1, container.childCount)
    }

    // VIDEOS and INSERT both follow the interstitial path: load, show, then close with the id.
    @Test fun interstitialTypes2And4LoadShowAndClose() {
        for ((type, id) in listOf(LuckTypeId.VIDEOS to "ls_video", LuckTypeId.INSERT to "ls_insert")) {
            val heard = load(JPBean(type, id))
            waitUntil { heard.events.size >= 3 }
            idleFor(100)
            assertEquals(listOf("load", "show", "close:$id"), heard.events)
        }
    }

    @Test fun rewardLoadsShowsRewardsAndCloses() {
        val heard = load(JPBean(LuckTypeId.REWARD, "ls_reward"))
        waitUntil { heard.events.size >= 4 }
        idleFor(100)
        assertEquals(listOf("load", "show", "reward", "close:ls_reward"), heard.events)
    }

    // Expected codes: a null bean gives -5, an empty id -1, a reward with a container -1, a splash
    // without one -1, the blackList flag -5, and no internet -1.
    @Test fun eachRefusedRequestGivesOneOnFailAndNothingElse() {
        val reward = JPBean(LuckTypeId.REWARD, "ls_refused")
        val cases = mutableListOf<Pair<String, Heard>>()
        cases += "-5" to load(null)
        cases += "-1" to load(JPBean(LuckTypeId.REWARD, ""))
        cases += "-1" to load(reward, shownContainer())
        cases += "-1" to load(JPBean(LuckTypeId.SPLASH, "ls_refused"))
        JPMmkvUtils.set("blackList", true)
        cases += "-5" to load(reward)
        JPMmkvUtils.set("blackList", false)
        network(activity, internet = false)
        cases += "-1" to load(reward)
        // Idling lets any late callback arrive, so one event per case is proven.
        idleFor(200)
        cases.forEachIndexed { i, (code, heard) -> assertEquals("case $i", listOf("fail:$code"), heard.events) }
    }

    @Test fun splashContainerWithoutLayoutParamsReportsOnFailInsteadOfThrowing() {
        val container = FrameLayout(activity)
        // Never attached to a parent, so it has no layout params.
        assertTrue(container.layoutParams == null)
        val heard = load(JPBean(LuckTypeId.SPLASH, "ls_bare"), container)
        assertEquals(listOf("fail:-1"), heard.events)
    }
}
