/*
 * Tests MainViewModel's backend calls against TestServer, and the navigation route that plays a
 * video. getdramalist fills datagetdramalist, which the test polls with waitUntil. getdramaplay
 * hands a play URL to its callback, or for an unknown id shows a toast and leaves the callback
 * uncalled. The route test navigates to video/ with an encoded URL, checks that one VideoView
 * plays it, then goes back.
 */
package com.selnotix.weather.meteorological.expert

import android.widget.VideoView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.TestServer
import testsupport.waitUntil
import java.net.URLEncoder

/** MainViewModel's calls to the app's backend, and the video route playing the URL it gives. */
class ServerCallsTest : AppTest() {
    @Test
    fun getdramalistGivesTheServersList() {
        // Read only for its side effect: the lazy server must be listening before MainViewModel
        // sends its first request.
        TestServer.server
        val vm = MainViewModel()
        vm.getdramalist()
        waitUntil { vm.datagetdramalist.value.isNotEmpty() }
        assertEquals(listOf("d1001", "d1002", "d1003", "d1004", "d1005"), vm.datagetdramalist.value.map { it.id })
        val first = vm.datagetdramalist.value[0]
        // mediaCount goes through a string template so that all three values compare as one list
        // of strings.
        assertEquals(listOf("重生之逆风翻盘", "80", "$host/covers/d1001.png"), listOf(first.name, "${first.mediaCount}", first.coverUrl))
    }

    @Test
    fun getdramaplayGivesTheUrlOrTheToast() {
        TestServer.server
        var url: String? = null
        MainViewModel().getdramaplay("d1003") { url = it }
        waitUntil { url != null }
        assertEquals("$host/media/d1003/1.mp4", url)
        // Reset so that the null check below shows the failing call never reached the callback.
        url = null
        MainViewModel().getdramaplay("d9999") { url = it }
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("资源获取失败", ShadowToast.getTextOfLatestToast())
        assertNull(url)
    }

    @Test
    fun theVideoRoutePlaysTheUrl() {
        home()
        val url = "$host/media/d1003/1.mp4"
        val nav = navigator()
        // The URL is percent-encoded because its slashes would otherwise split the route into
        // extra path segments.
        rule.runOnUiThread { nav.navigate("video/" + URLEncoder.encode(url, "UTF-8")) }
        settle { views(VideoView::class.java).isNotEmpty() }
        val video = views(VideoView::class.java).single()
        assertEquals(url, shadowOf(video).videoURIString)
        assertTrue(video.isPlaying)
        rule.onNode(hasClickAction()).performSemanticsAction(SemanticsActions.OnClick) // its back arrow
        // Waits for home's episode-count text, which shows that back left the video route.
        settle { "全80集" in texts() }
    }
}
