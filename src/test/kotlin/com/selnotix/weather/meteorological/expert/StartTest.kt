/*
 * Robolectric tests of the app's start flow. On first launch the app shows the logo and an
 * agreement dialog whose two links come from the server config; later launches go home after a
 * delay. dialog launches the first-launch case and waits for the disagree button, so each
 * first-launch test starts from the open dialog. tapLink calls the dialog text's click handler
 * directly at a link's character offset, and webUrl reads what the single WebView last loaded.
 * Consent is read through M.getIsAgree before and after each button.
 */
package com.selnotix.weather.meteorological.expert

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onNodeWithText
import com.selnotix.weather.meteorological.expert.compoent.M
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testsupport.idleFor
import testsupport.waitUntil

/** First launch (logo, agreement dialog from the server, its links and buttons) and later launches. */
class StartTest : AppTest() {
    /**
     * launch(false) gives the dialog and launch(true) skips it, as the tests below show; the
     * returned scenario lets disagreeFinishes inspect the activity.
     */
    private fun dialog() = launch(false).also { waitUntil { "不同意" in texts() } }

    // Robolectric's legacy text layout gives CJK glyphs no width, so no tap position lands on a link: the tap goes
    // to ClickableText's own handler (its pointerInput key) with the link's character offset, as a tap there would.
    @Suppress("UNCHECKED_CAST")
    private fun tapLink(link: String) {
        val node = rule.onNodeWithText("请仔细阅读", substring = true).fetchSemanticsNode()
        // The handler is taken from the node's inspected pointerInput modifier by its key1
        // argument and cast to a function of the character offset.
        val onClick = node.inspected("key1", "pointerInput") as (Int) -> Unit
        // indexOf gives the link's opening bracket, and adding 1 moves the offset inside the link.
        // A link that is missing from the text gives -1 + 1 = 0, a tap on the first character.
        rule.runOnUiThread { onClick(node.config[SemanticsProperties.Text][0].text.indexOf(link) + 1) }
        // Waits until a WebView exists and has loaded a URL.
        settle { webUrl() != null }
    }

    /**
     * singleOrNull gives null both when there is no WebView and when there is more than one.
     */
    private fun webUrl(): String? = views(WebView::class.java).singleOrNull()?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun firstLaunchShowsTheLogoAndTheAgreementFromTheServersConfig() {
        dialog()
        assertTrue("applogo" in images())
        assertTrue(texts().containsAll(listOf("隐私政策", "不同意", "同意")))
        // The agreement URLs carry the test host, so they come from the server's config rather
        // than being built into the app.
        assertEquals("$host/pages/privacy.html", M.getAGREEMENT_PRIVACY())
        assertEquals("$host/pages/agreement.html", M.getAGREEMENT_USER())
        assertFalse(M.getIsAgree())
    }

    @Test
    fun theLinksOpenTheWebScreenWithTheConfiguredUrls() {
        dialog()
        tapLink("《隐私政策》")
        assertEquals("$host/pages/privacy.html", webUrl())
        // Opening a link closes the dialog, and the web screen's title names the page.
        assertFalse("不同意" in texts())
        rule.onNodeWithText("隐私政策").assertExists()
        // A fresh launch is needed because following the first link closed the dialog.
        launch(false)
        waitUntil { "不同意" in texts() }
        tapLink("《用户服务协议》")
        assertEquals("$host/pages/agreement.html", webUrl())
        rule.onNodeWithText("用户服务协议").assertExists()
    }

    @Test
    fun disagreeFinishes() {
        val scenario = dialog()
        tap("不同意")
        // Disagreeing ends the activity and stores no consent.
        scenario.onActivity { assertTrue(it.isFinishing) }
        assertFalse(M.getIsAgree())
    }

    @Test
    fun agreeStoresItAndOpensHome() {
        dialog()
        tap("同意")
        // Waits for the profile tab's text, which appears once home is shown.
        waitUntil { "我的" in texts() }
        assertTrue(M.getIsAgree())
        assertTrue("首页" in texts())
        assertFalse("不同意" in texts())
    }

    @Test
    fun laterLaunchesGoHomeAfterTwoSeconds() {
        launch(true)
        // At 1.5 s, inside the 2 s delay, the logo is still up and neither home nor the dialog has
        // appeared; another 0.8 s brings the total to 2.3 s, past the mark.
        idleFor(1500)
        assertTrue("applogo" in images())
        assertFalse("首页" in texts())
        assertFalse("不同意" in texts())
        idleFor(800)
        assertTrue("首页" in texts())
    }
}
