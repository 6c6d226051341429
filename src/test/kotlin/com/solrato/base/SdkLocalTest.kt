/*
 * Robolectric tests of the SDK's local jobs: string encoding, MMKV helpers, ad config lookup,
 * channel and risk rules, logging and event caching. setUp hands the application to JPBastApp,
 * loads an empty YLuckRelevantEntry and clears AppMeta.attributionData, so each test begins with
 * the ads switch off and no attribution. Several tests feed a config through JPLuck.update and
 * then read the result back through JPSky's getters. The event test lets TrackClient's writer
 * thread fill a TrackLocalCache that the test opened on the same file.
 */
package com.solrato.base

import android.app.Application
import android.graphics.Point
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.solrato.base.core.AppMeta
import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.track.TrackClient
import com.solrato.base.core.track.TrackConfig
import com.solrato.base.core.track.TrackLocalCache
import com.solrato.base.core.utils.Logger
import com.solrato.base.data.JPDetailHelper
import com.solrato.base.data.JPLuck
import com.solrato.base.ext.toObject
import com.solrato.base.jpbase.JPBastApp
import com.solrato.base.jpbase.JinpingAnalytics
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.mode.YChannelSwitchBean
import com.solrato.base.mode.YLuckRelevantEntry
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-app SDK's jobs that need no server. */
@RunWith(RobolectricTestRunner::class)
class SdkLocalTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // JPLuck and AppMeta.attributionData are reset here because the tests below change them,
        // and the changes would otherwise carry into the next test in the same JVM.
        JPBastApp.initApp(app)
        JPLuck.update(YLuckRelevantEntry())
        AppMeta.attributionData = null
    }

    @Test
    fun encodeAndDecodeRoundTrip() {
        val text = """{"positionId":"63"}"""
        // encode must change the text, and decode must return it exactly.
        val encoded = JPSky.encode(text)
        assertNotEquals(text, encoded)
        assertEquals(text, JPSky.decode(encoded))
        // text the key didn't make decodes to "", which no configured position id matches
        assertEquals("", JPSky.decode("bm90IGVuY29kZWQ="))
        assertNull(JPSky.findXBeanByPositionId(JPSky.decode("bm90IGVuY29kZWQ=")))
    }

    @Test
    fun mmkvHelpersKeepEachTypeAndGiveDefaults() {
        // Each type is written under its own key, so each getter below reads a value of the type
        // it was stored as.
        JPMmkvUtils.set("i", 7)
        JPMmkvUtils.set("l", 8L)
        JPMmkvUtils.set("b", true)
        JPMmkvUtils.set("s", "x")
        JPMmkvUtils.set("d", 1.5)
        JPMmkvUtils.setParcelable("p", Point(3, 4))
        assertEquals(7, JPMmkvUtils.getInt("i"))
        assertEquals(8L, JPMmkvUtils.getLong("l"))
        assertTrue(JPMmkvUtils.getBoolean("b"))
        assertEquals("x", JPMmkvUtils.getString("s"))
        assertEquals(1.5, JPMmkvUtils.getDouble("d"), 0.0)
        // Point has value equality, so this checks that the coordinates came back, not that the
        // same instance did.
        assertEquals(Point(3, 4), JPMmkvUtils.getParcelable("p", Point::class.java))
        // A missing string key gives the empty string, and a missing int gives the default passed
        // in.
        assertEquals("", JPMmkvUtils.getString("none"))
        assertEquals(3, JPMmkvUtils.getInt("none", 3))
        assertFalse(JPMmkvUtils.hasKey("none"))
    }

    @Test
    fun adConfigUpdateAndPositionLookup() {
        val json = """{"appLuck":[{"mluckTypeId":"REWARD","luckTypeId":5,"luckId":"r63","positionId":"63"},
            {"mluckTypeId":"INSERT","luckTypeId":4,"luckId":"i64","positionId":"64"}],
            "popIntervalTimeConfig":[{"min":1,"valueStr":"3"}],
            "channelSwitch":{"channelSwitch":1,"channelSwitchConfig":{"launchCds":["nature"]}}}"""
        // update returns the config it stored, and its channel and interval lists are read below.
        val conf = JPLuck.update(json.toObject(YLuckRelevantEntry::class.java))
        // Position 63 maps to its reward entry r63; 65 is not in appLuck, so its lookup gives
        // null.
        assertEquals("r63", JPSky.findXBeanByPositionId("63")!!.luckId)
        assertNull(JPSky.findXBeanByPositionId("65"))
        // findByType matches the numeric luckTypeId, 4 here, not the mluckTypeId string.
        assertEquals("i64", JPDetailHelper.findByType(4)!!.luckId)
        // The JSON's launchCds are read back as platforms.
        assertEquals(listOf("nature"), conf.channelSwitch.channelSwitchConfig.platforms)
        // channelSwitch 1 in the JSON turns the ads on.
        assertTrue(JPSky.getYIsShow())
        assertFalse(JPLuck.refreshRequired())
        // a range with no max has no upper end
        assertTrue(conf.popIntervalTimeConfig[0].match(5))
        // a config with the switch off turns the ads off
        JPLuck.update(YLuckRelevantEntry())
        assertFalse(JPSky.getYIsShow())
    }

    @Test
    fun loggerCopiesArgumentTextAsIs() {
        val lines = mutableListOf<String>()
        // The placeholders take the arguments in order; the backslash and the dollar sign, which a
        // regex replacement would treat as an escape and a group reference, must come out
        // unchanged.
        Logger.getLogger("sdk_log") { _, _, message -> lines += message }.info("{} costs {}", "C:\\dir", "\$5")
        // In Kotlin, \$ is a literal dollar and \\ one backslash, so the expected line is C:\dir
        // costs $5.
        assertEquals(listOf("C:\\dir costs \$5"), lines)
    }

    @Test
    fun channelStateFollowsPlatformsAndClickWindows() {
        // channels replaces the whole config with one that has these platforms and at most one
        // click window, taken from the range's first and last values.
        fun channels(vararg platforms: String, window: IntRange? = null) = JPLuck.update(YLuckRelevantEntry(
            channelSwitch = YChannelSwitchBean().apply {
                channelSwitchConfig.platforms = platforms.toList()
                lastClickValidTime = listOfNotNull(window).map {
                    YChannelSwitchBean.LastClickValidTimeBean().apply { startTime = it.first; endTime = it.last }
                }
            }))
        // With nature listed, the channel state is true without any attribution.
        channels("nature")
        assertTrue(JPSky.getChannelState())
        // With only ks listed and no attribution, the state is false.
        channels("ks")
        assertFalse(JPSky.getChannelState())
        // An attribution from ks makes it true; its ts of 200 is the last value inside the window
        // set next.
        AppMeta.attributionData = AttributionData(adxId = "adx", platform = "ks", ts = 200)
        assertTrue(JPSky.getChannelState())
        // The window 100..200 includes ts 200 because endTime is the range's last value.
        channels("ks", window = 100..200)
        assertTrue(JPSky.getYChannelShow())
        // A ts of 201 is one past the window's end, so the state turns false.
        AppMeta.attributionData = AttributionData(adxId = "adx", platform = "ks", ts = 201)
        assertFalse(JPSky.getChannelState())
        // With the attribution still from ks but only tt listed, the state is false.
        channels("tt")
        assertFalse(JPSky.getChannelState())
    }

    @Test
    fun enabledEventsAreCachedOthersDropped() {
        // opened first, so the table exists before the SDK's writer thread opens the same file
        val cache = TrackLocalCache(app).also { it.listEvents() }
        // Only 400102 is enabled, so only one of the two events below is cached.
        TrackConfig.trackEvents(setOf("400102"))
        TrackClient.init(app)
        // ad_click's event is outside the enabled set and is dropped, while ad_show_success's
        // event is kept.
        JinpingAnalytics.ad_click(JSONObject())
        JinpingAnalytics.ad_show_success(JSONObject().put("ad_placement_id", "p1"))
        // the write runs on its own thread; the main clock stays put, so no flush empties the cache
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 s of wall time in 20 ms sleeps, without running the looper.
        while (cache.listEvents().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        val events = cache.listEvents()
        assertEquals(listOf("400102"), events.map { it.eventCd })
        // The cached event keeps the JSON that was passed in.
        assertEquals("p1", events[0].data.getString("ad_placement_id"))
    }

    @Test
    fun riskBlacklistsUsbDebuggingDevicesWhenFilteringIsOn() {
        // ADB_ENABLED set to 1 turns USB debugging on in the settings.
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        JPSky.initRisk()
        // With filtering off, as setUp leaves it, debugging alone is not a risk.
        assertFalse(JPSky.checkRisk())
        // abnormalDeviceFiltering 1 turns filtering on, so the next initRisk stores the blackList
        // flag in MMKV.
        JPLuck.update(YLuckRelevantEntry(channelSwitch = YChannelSwitchBean().apply { abnormalDeviceFiltering = 1 }))
        JPSky.initRisk()
        assertTrue(JPMmkvUtils.getBoolean("blackList"))
        // With filtering still on, turning debugging off gives no risk on the next check.
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 0)
        JPSky.initRisk()
        assertFalse(JPSky.checkRisk())
    }
}
