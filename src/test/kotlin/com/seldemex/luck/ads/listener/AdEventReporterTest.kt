/*
 * Checks that ad events reach the log server as tracked events. Each test loads an ad through
 * LuckSource, then polls TestServer's logs, filtered by placement id, until the expected event
 * codes appear. setUp must run first: it marks the network as connected, initialises Analytics and
 * limits tracking to six event codes. The server's logs are shared across tests, so each test uses
 * its own placement id and filters on p:ad_placement_id.
 */
package com.seldemex.luck.ads.listener

import android.app.Activity
import android.os.SystemClock
import com.dalvitec.acndab.ads.listener.JPSplashAdListener
import com.google.gson.JsonObject
import com.seldemex.luck.ads.LuckSource
import com.solrato.base.Analytics
import com.solrato.base.core.track.TrackConfig
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.LuckTypeId
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import testsupport.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdEventReporterTest {
    private val activity = newActivity()

    @Before fun setUp() {
        network(activity, internet = true)
        Analytics.initSdk(activity)
        TrackConfig.trackEvents(setOf("400101", "400102", "400103", "400104", "400105", "400107"))
    }

    /**
     * Keeps only records whose p:ad_placement_id equals luckId. A record without that key yields
     * null through the safe call and is dropped instead of throwing.
     */
    private fun logsFor(luckId: String): List<JsonObject> =
        TestServer.server.logs().filter { it.get("p:ad_placement_id")?.asString == luckId }

    /**
     * Returns the Heard callback so a test can later read which events it received after load()
     * started the request.
     */
    private fun load(type: LuckTypeId, luckId: String) =
        Heard().also { LuckSource.Builder(activity, JPBean(type, luckId)).setYResultCallBack(it).builder().load() }

    @Test fun loadShowClickPlayEndAndFailureReachTheLogServerAsTheirEvents() {
        load(LuckTypeId.REWARD, "er_reward")
        // The stand-in SDK never clicks or fails a filled ad, so those two come as the SDK would call them.
        val splash = JPSplashAdListener(null, "er_reward", LuckTypeId.SPLASH.typeId, 0, Activity::class.java)
        splash.onSplashAdClicked(AdInfo("er_reward", null))
        splash.onSplashAdFailToLoad(WindMillError(600100, "no fill"), "er_reward")
        // 400101 is tracked in setUp but not expected here, so the check passes whether or not it
        // is logged.
        val expected = setOf("400107", "400102", "400105", "400104", "400103")
        // Polls for up to 30 seconds. containsAll lets extra codes or repeated codes appear
        // without failing.
        waitUntil(30_000) { logsFor("er_reward").map { it.get("event_cd").asString }.containsAll(expected) }
        // associateBy keeps the last record for each event code, so if a code is logged twice the
        // assertions below read the later one.
        val logs = logsFor("er_reward").associateBy { it.get("event_cd").asString }
        assertEquals("no fill", logs.getValue("400103").get("p:error_info").asString)
        // The listener was built with Activity::class.java, so the page field must carry exactly
        // that class's name.
        assertEquals(Activity::class.java.name, logs.getValue("400102").get("p:ad_page").asString)
    }

    @Test fun interstitialPlayEndReportsHowLongItPlayedNotTheUptime() {
        // Moving the clock ten minutes ahead makes uptime far larger than any play time, so a
        // duration taken from raw uptime would break the bound below.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        val start = SystemClock.uptimeMillis()
        val heard = load(LuckTypeId.INSERT, "er_insert")
        waitUntil(30_000) { logsFor("er_insert").any { it.get("event_cd").asString == "400105" } }
        val duration = logsFor("er_insert").first { it.get("event_cd").asString == "400105" }.get("p:duration").asString.toLong()
        assertTrue("${heard.events}", "show" in heard.events)
        // The play time can be at most the uptime elapsed since start. For example, if 3000 ms
        // passed, any reported duration above 3000 fails.
        assertTrue("duration $duration", duration <= SystemClock.uptimeMillis() - start)
    }
}
