/*
 * Robolectric tests of the SDK's network jobs against TestServer, whose request and log records
 * the tests read back. start builds a JPConfigs and calls JPSky.init with a callback that stores
 * the registration and attribution and fails the test on error, then waits for the registration.
 * switchCallBack turns JPSwitchCallBack into a single lambda, with null for an error. Each test
 * starts calls that answer later and polls with waitUntil, which also runs the main looper so that
 * callbacks posted there arrive. Several tests call start first.
 */
package com.solrato.base

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solrato.base.core.AppMeta
import com.solrato.base.core.data.AttributionData
import com.solrato.base.core.data.DeviceRegisterData
import com.solrato.base.core.track.TrackClient
import com.solrato.base.core.track.TrackConfig
import com.solrato.base.core.track.TrackLocalCache
import com.solrato.base.data.JPLuck
import com.solrato.base.data.TokenBean
import com.solrato.base.ext.XCallback
import com.solrato.base.ext.getAllConfig
import com.solrato.base.jpok.JPLoginCallBack
import com.solrato.base.jpok.JPOk
import com.solrato.base.jpok.JPOkCallBack
import com.solrato.base.jpok.JPSwitchCallBack
import com.solrato.base.jpok.JPTrackTagCallBack
import com.solrato.base.jputs.BugLyUtils
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.jputs.RT
import com.solrato.base.mode.JPConfigs
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import testsupport.TestServer
import testsupport.idleFor
import testsupport.waitUntil
import java.time.Duration
import kotlin.math.abs

/** The in-app SDK's network jobs, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SdkServerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Reading the lazy server here starts it before any SDK client is built.
     */
    private val server = TestServer.server

    private var registered: DeviceRegisterData? = null
    private var attribution: AttributionData? = null

    private fun start(channel: String = "test_channel") {
        val configs = JPConfigs(app, "sdk_test").apply { appChannel = channel; appVersion = "1.0.0" }
        JPSky.init(configs, object : XCallback {
            override fun successful(data: DeviceRegisterData) { registered = data }
            override fun error(info: String) = throw AssertionError(info)
            override fun onAttribution(attributionData: AttributionData?) { attribution = attributionData }
        })
        // start returns only once a registration has arrived, so callers can read the register id
        // at once.
        waitUntil { registered != null }
    }

    private fun switchCallBack(onResult: (JPLuck.LuckConf?) -> Unit) = object : JPSwitchCallBack {
        override fun success(luckInfo: JPLuck.LuckConf) = onResult(luckInfo)
        override fun error() = onResult(null)
    }

    @Test
    fun initRegistersAttributesAndStartsTheSyncWorkers() {
        start()
        // The id JPSky reports is the fid that the registration callback gave.
        assertEquals(registered!!.fid, JPSky.getRegisterId())
        assertEquals("1.0.0", JPSky.getSDK_Version(app))
        assertTrue(JPSky.getFingerprint().isNotEmpty())
        // Attribution comes after registration, through its own callback.
        waitUntil { attribution != null }
        assertEquals("adx_1001", JPSky.getAdXId())
        assertEquals("1001", JPSky.getAdPlan())
        var planned = false
        JPSky.isAdPlan(object : JPOkCallBack() { override fun finish() { planned = true } })
        waitUntil { planned }
        // The config and ad-config syncs run after init; the test sees them only as requests in
        // the server's record.
        waitUntil { server.requests().any { "/track/config/" in it } && server.requests().any { "select-app-ad-config" in it } }
        // a later start delivers the registration kept in MMKV, without asking the server again
        val registrations = server.requests().count { "/track/v2/register" in it }
        // registered is cleared so that start's wait ends only on a new delivery.
        registered = null
        start()
        // The register count is unchanged, so the second delivery came from the kept registration,
        // not the server.
        assertEquals(registrations, server.requests().count { "/track/v2/register" in it })
    }

    @Test
    fun reqYSwitchLoadsTheAdConfig() {
        var loaded: JPLuck.LuckConf? = null
        // 5000 here and 1500 in the next test are the timeouts in ms that the next test's name
        // refers to. loaded = it!! fails if the error path's null arrives.
        JPSky.reqYSwitch(app, "sdk_test", "test_channel", "1.0.0", 1, 5000, -1, switchCallBack { loaded = it!! })
        waitUntil { loaded != null }
        // The server's config maps position 63 to ph_reward_63.
        assertEquals("ph_reward_63", JPSky.findXBeanByPositionId("63")!!.luckId)
        assertTrue(JPSky.getYIsShow())
        var done = false
        // getAllConfig is checked only for running its callback.
        getAllConfig { done = true }
        waitUntil { done }
    }

    @Test
    fun reqYSwitchErrsAfterTheTimeoutWhenTheBackendHasNoConfig() {
        var failed = false
        // no_ad_config is an app the backend has no config for, so after 1500 ms the error path
        // gives null.
        JPSky.reqYSwitch(app, "no_ad_config", "test_channel", "1.0.0", 1, 1500, -1,
            switchCallBack { assertEquals(null, it); failed = true })
        // The wait is raised to 20 s, above waitUntil's 15 s default.
        waitUntil(20_000) { failed }
    }

    @Test
    fun ipRegionFollowsTheBackendFlag() {
        start()
        var allowed: Boolean? = null
        // The answer comes through a Boolean lambda; the default channel is allowed.
        JPOk.getIpRegion1 { allowed = it }
        waitUntil { allowed != null }
        assertTrue(allowed!!)
        // the backend blocks channel "blocked"; upLoadMsg keeps its answer, which getYChannelShow reads
        JPMmkvUtils.set("app_channel", "blocked")
        JPOk.upLoadMsg()
        // Polls until getIpRegionResult reads false; getYChannelShow is then expected to follow
        // it.
        waitUntil { !JPSky.getIpRegionResult() }
        assertFalse(JPSky.getYChannelShow())
    }

    @Test
    fun tokenForTheRegisteredDeviceIsSentOnLaterRequests() {
        start()
        var token: TokenBean? = null
        var tags: JSONObject? = null
        var failures = 0
        var tagError: String? = null
        val login = object : JPLoginCallBack {
            override fun success(t: TokenBean) { token = t }
            override fun error() { failures++ }
        }
        val tagCallBack = object : JPTrackTagCallBack {
            override fun success(respData: JSONObject?) { tags = respData }
            override fun error(msg: String) { tagError = msg }
        }
        JPOk.getToken(login)
        waitUntil { token != null }
        // setUserId stores the token, and the tag request's URL must then end with it.
        JPSky.setUserId(token!!.token)
        JPOk.getTrackTags(tagCallBack)
        waitUntil { tags != null }
        assertEquals("新用户", tags!!.getString("user_group"))
        // last picks the newest tag request, the one just made.
        assertTrue(server.requests().last { "/track/tags" in it }.endsWith("token=${token!!.token}"))
        // a device the backend never registered gets neither
        JPSky.setUserId("")
        // Replacing AppMeta.device makes the calls below use an fid that the server rejects; the
        // tag error carries the server's message.
        AppMeta.device = DeviceRegisterData("unknown_fid", "unknown_iid")
        JPOk.getToken(login)
        JPOk.getTrackTags(tagCallBack)
        // Both failures are awaited together: login's error called once, and the tag error message
        // set.
        waitUntil { failures == 1 && tagError != null }
        assertEquals("unknown fid", tagError)
    }

    @Test
    fun eventsReachTheLogServerAndWaitInTheCacheWhileItIsDown() {
        // opened first, so the table exists before the SDK's writer thread opens the same file
        val cache = TrackLocalCache(app).also { it.listEvents() }
        start()
        // Only 900201 is enabled; page shows use it, as the cached eventCd below shows.
        TrackConfig.trackEvents(setOf("900201"))
        Analytics.tracPageShow("home")
        // The event reaching the log server and the cache being empty together show that it was
        // sent and flushed.
        waitUntil { server.logs().any { it["p:page"]?.asString == "home" } && cache.listEvents().isEmpty() }
        // Port 1 on localhost refuses connections, so the next event stays in the cache.
        TrackConfig.updateServer("http://127.0.0.1:1")
        Analytics.tracPageShow("offline")
        // 2 s of looper and real time give the send time to fail; the event must still be cached
        // afterwards.
        idleFor(2000)
        assertEquals(listOf("900201"), cache.listEvents().map { it.eventCd })
        // Back to app.host, the test server; startFlush then sends what waited.
        TrackConfig.updateServer(System.getProperty("app.host")!!)
        TrackClient.startFlush()
        waitUntil { server.logs().any { it["p:page"]?.asString == "offline" } && cache.listEvents().isEmpty() }
    }

    @Test
    fun clockFollowsTheServerOnceSynced() {
        // base is set to -1 and the test waits for any other value, which the sync's answer
        // writes.
        RT.base = -1
        RT.syncSrvTime()
        waitUntil { RT.base != -1L }
        // The result must be within 2000 ms of the wall clock: up to 999 ms lost to second
        // precision, plus the request time.
        val synced = RT.getTime()
        // the server's Date has second precision
        assertTrue(abs(synced - System.currentTimeMillis()) < 2000)
        // from then on it runs with the time since boot, whatever the wall clock does
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // The exact 5000 shows that the 5 s advance alone moved the result.
        assertEquals(synced + 5000, RT.getTime())
    }

    @Test
    fun crashReportingStartsWithTheSdkValues() {
        // Bugly keeps the app id of its first start in the JVM (the app's, when an app test ran first)
        JPMmkvUtils.set("app_channel", "bugly_channel")
        BugLyUtils.getInstance().initBugLy(app, "bugly-test-id")
        // Only a non-empty id is checked, since it may be from an earlier start, as noted above.
        assertTrue(CrashReport.getAppID().isNotEmpty())
        assertEquals("bugly_channel", CrashReport.getUserData(app, "channel"))
    }
}
