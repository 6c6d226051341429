/*
 * Checks that LuckCore hands init and each ad kind to the adapter whose name equals the request's
 * source, and that an unknown source or a throwing block ends in the error block instead.
 * RecordingLuckAdapter writes every call as a tagged string into one shared list. Each test then
 * compares that list with the exact calls and order it expects.
 */
package com.app.usage

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solrato.base.mode.LuckTypeId
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.*

/** The adapter a caller hands LuckCore through ServiceLoader (src/test/resources/META-INF/services); it records each call. */
class RecordingLuckAdapter : LuckInitAdapter {
    // A companion list, so the adapter instance LuckCore uses and the test read and write one
    // record.
    companion object { val calls = mutableListOf<String>() }

    // Each ad tags its calls with kind and luck id, such as reward:lc_REWARD.load, and reports
    // ready and not loading at all times.
    open class Ad(private val kind: String) : Luck {
        override fun isReady() = true
        override fun isLoading() = false
        override fun show() { calls += "$kind.show" }
        override fun recycle() { calls += "$kind.recycle" }
        fun load(extra: Map<String, Any>?) { calls += "$kind.load" }
        /**
         * The sized load adds the size, so a splash loaded at 100 by 200 records
         * splash:lc_SPLASH.load 100x200.
         */
        fun load(width: Int, height: Int, extra: Map<String, Any>?) { calls += "$kind.load ${width}x$height" }
        /**
         * The prepare overloads record nothing, so they never appear in the expected lists.
         */
        fun prepare(activity: Activity, scenario: String) {}
        fun prepare(activity: Activity, container: ViewGroup, scenario: String) {}
        fun prepare(container: ViewGroup, params: ViewGroup.LayoutParams) {}
    }

    override fun name() = "rec"
    // Records the params map as printed, e.g. init {appId=lc_app}.
    override fun init(ctx: Context, params: Map<String, String>) { calls += "init $params" }
    override fun interstitial(activity: Activity, param: LuckParam): Luck.Interstitial = object : Ad("interstitial:${param.luckId}"), Luck.Interstitial {}
    override fun reward(activity: Activity, param: LuckParam): Luck.Reward = object : Ad("reward:${param.luckId}"), Luck.Reward {}
    override fun native(activity: Activity, param: LuckParam): Luck.Native = object : Ad("native:${param.luckId}"), Luck.Native {}
    override fun splash(activity: Activity, container: ViewGroup, param: LuckParam): Luck.Splash = object : Ad("splash:${param.luckId}"), Luck.Splash {}
    override fun banner(activity: Activity, param: LuckParam): Luck.Banner = object : Ad("banner:${param.luckId}"), Luck.Banner {}
}

@RunWith(RobolectricTestRunner::class)
class LuckCoreTest {
    private val activity = newActivity()
    /**
     * JUnit builds a new test instance per test, so this clear empties the shared list before each
     * test.
     */
    private val calls = RecordingLuckAdapter.calls.apply { clear() }
    /**
     * The luck id is lc_ plus the type's name, so INSERT gives lc_INSERT; the position is 63, and
     * the source defaults to rec, the name the recording adapter gives.
     */
    private fun param(type: LuckTypeId, source: String = "rec") = LuckParam(source, "lc_${type.name}", type, "63")

    @Test fun initAndEachAdKindGoThroughTheAdapterNamedByTheSource() {
        LuckCore.init(activity, "rec", mapOf("appId" to "lc_app"))
        // The block runs with the ad as receiver, so load() and show() land on the recording Ad.
        LuckCore.interstitial(activity, param(LuckTypeId.INSERT), { load(); show() })
        LuckCore.reward(activity, param(LuckTypeId.REWARD), { load(); show() })
        LuckCore.native(activity, param(LuckTypeId.NATIVE), { load(); show() })
        LuckCore.splash(activity, FrameLayout(activity), param(LuckTypeId.SPLASH), { load(100, 200); show() })
        LuckCore.banner(activity, param(LuckTypeId.OTHER), { load(); recycle() })
        // The order proves each block ran before the next LuckCore call returned.
        assertEquals(listOf("init {appId=lc_app}", "interstitial:lc_INSERT.load", "interstitial:lc_INSERT.show",
            "reward:lc_REWARD.load", "reward:lc_REWARD.show", "native:lc_NATIVE.load", "native:lc_NATIVE.show",
            "splash:lc_SPLASH.load 100x200", "splash:lc_SPLASH.show", "banner:lc_OTHER.load", "banner:lc_OTHER.recycle"), calls)
    }

    @Test fun anUnknownSourceOrAFailingBlockReachesErrorBlock() {
        val errors = mutableListOf<Throwable>()
        // No adapter is named nobody, so this init records nothing, as the empty list below shows.
        LuckCore.init(activity, "nobody", emptyMap())
        // The unknown source reaches the error block as an IllegalAccessException.
        LuckCore.reward(activity, param(LuckTypeId.REWARD, "nobody"), { load() }, { errors += this })
        // error() throws IllegalStateException with message boom; the source is rec, yet nothing
        // is recorded, since the throw comes before any load.
        LuckCore.interstitial(activity, param(LuckTypeId.INSERT), { error("boom") }, { errors += this })
        assertEquals(emptyList<String>(), calls)
        assertTrue(errors[0] is IllegalAccessException)
        assertEquals("boom", errors[1].message)
    }
}
