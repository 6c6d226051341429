/*
 * Drives VideoDetailActivity through the AppTest helpers. Most tests reach home, wait until
 * GloabData.freeSet becomes 3, open a drama and tap episodes. They then check the screen texts and
 * the watch-history rows in the Room DAO. The mine-tab test moves between MainActivity and the
 * detail activity with openDrama and back, so MainActivity passes through the lifecycle states it
 * would on a device.
 */
package com.selnotix.weather.meteorological.expert

import android.webkit.WebView
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.solrato.base.data.JPLuck
import com.solrato.base.mode.YChannelSwitchBean
import com.solrato.base.mode.YLuckRelevantEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testsupport.idleFor

/** VideoDetailActivity (free and locked episodes, the watch history) and the mine tab that lists it. */
class DetailTest : AppTest() {
    /**
     * A getter rather than a stored value, so the database is resolved only after home() has
     * started the app.
     */
    private val dao get() = GloabData.app!!.db.videoHistoryDao()

    @Test
    fun freeEpisodesPlayAndAreRecordedByVideoId() {
        val main = home()
        settle { GloabData.freeSet == 3 }
        openDrama(main, "凤归长安")
        // With freeSet at 3, episodes 1 to 3 show plain and episode 4 carries the lock mark.
        assertTrue(texts().containsAll(listOf("选择剧集开始播放", "1", "2", "3", "4 🔒")))
        tap("1")
        assertTrue("正在播放 第1集" in texts())
        // The row is keyed by the drama's id, 1002 for this title, and queried as a string.
        val first = dao.queryById("1002")!!
        // After one tap, current is 1 and watchedIndex holds one episode.
        assertEquals(listOf(1, 1), listOf(first.current, first.watchedIndex.size))
        tap("2")
        val rows = dao.queryAll()
        // Playing a second episode updates the same row rather than adding a new one.
        assertEquals(1, rows.size)
        assertEquals(2, rows[0].current)
        assertEquals(listOf("1", "2"), rows[0].watchedIndex)
        assertEquals("凤归长安", rows[0].title)
        // Uses >= because both plays may fall on the same millisecond.
        assertTrue(rows[0].lastPlayTime >= first.lastPlayTime)
    }

    // The reward position decodes to "" here, so it can't be configured: with ads on and no position set, the
    // rewarded ad never loads, its block gets no reward and the episode stays locked.
    @Test
    fun aLockedEpisodeStaysLockedWithoutAReward() {
        val main = home()
        settle { GloabData.freeSet == 3 }
        openDrama(main, "凤归长安")
        // Ads are switched on only after the page is open, so the tap on the locked episode goes
        // to the rewarded ad.
        JPLuck.update(YLuckRelevantEntry(channelSwitch = YChannelSwitchBean().apply { channelSwitch = 1 }))
        tap("4 🔒")
        idleFor(1000)
        assertTrue("4 🔒" in texts())
        assertTrue("选择剧集开始播放" in texts())
        // No row at all: the locked tap neither plays nor records anything.
        assertNull(dao.queryById("1002"))
    }

    @Test
    fun theMineTabListsTheHistoryNewestFirstAndReopensADrama() {
        val main = home()
        settle { GloabData.freeSet == 3 }
        // Played in this order, so the second drama is the newest entry.
        for (title in listOf("凤归长安", "午夜来电")) {
            val detail = openDrama(main, title)
            tap("1")
            back(detail, main)
        }
        tap("我的")
        assertEquals(listOf("午夜来电", "凤归长安"), texts().filter { it == "午夜来电" || it == "凤归长安" })
        val detail = openDrama(main, "凤归长安")
        assertEquals(1002L, GloabData.outerDrama!!.id)
        // Replaying the older drama makes it the newest, which flips the order checked below.
        tap("3")
        back(detail, main)
        assertEquals(listOf("凤归长安", "午夜来电"), texts().filter { it == "午夜来电" || it == "凤归长安" })
        // The entry shows the last episode played, 3.
        assertTrue("看到第3集" in texts())
    }

    @Test
    fun theMineTabOpensTheAgreementPages() {
        // launch(false) starts as a first launch, so the agreement must be accepted before the
        // tabs appear.
        launch(false)
        settle { "同意" in texts() }
        tap("同意")
        settle { "我的" in texts() }
        tap("我的")
        tap("用户服务协议")
        settle { views(WebView::class.java).isNotEmpty() }
        // The page is loaded from the host the app is pointed at.
        assertEquals("$host/pages/agreement.html", shadowOf(views(WebView::class.java).single()).lastLoadedUrl)
    }
}
