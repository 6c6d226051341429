/*
 * Robolectric Compose tests of the drama search screen reached from home. Each test opens home,
 * taps the unlabelled icon and waits for the search title, then works the text field and the
 * button whose content description is "login". The private search helper clears the field, types,
 * presses that button and waits for the expected text, so each call leaves the screen settled on a
 * known result. The first test covers typing without searching, the ordered result titles and the
 * detail launch; the second covers no match and a catalog that cannot be loaded.
 */
package com.selnotix.weather.meteorological.expert

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.selnotix.weather.meteorological.expert.activity.VideoDetailActivity
import com.selnotix.weather.meteorological.expert.util.GloabData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Search from home's search icon: the button runs it, the results grid, the placeholder when nothing matches. */
class SearchTest : AppTest() {
    private fun search(text: String, shown: String) {
        // Clearing first matters because performTextInput inserts at the cursor, so without it the
        // second query in nothingMatchingShowsThePlaceholder would be added to the first.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("login").performClick()
        // Waiting for the shown text, rather than a fixed delay, lets the helper return as soon as
        // a result, the placeholder or the error text appears.
        settle { shown in texts() }
    }

    @Test
    fun theButtonSearchesAndAResultOpensItsDrama() {
        home()
        // The search icon is matched as a clickable node with an empty content description and no
        // text, which sets it apart from labelled buttons and tabs.
        rule.onNode(hasClickAction() and hasContentDescription("") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        settle { "搜索短剧" in texts() }
        rule.onNode(hasSetTextAction()).performTextInput("重生")
        assertTrue("未找到相关内容" in texts()) // typing alone searches nothing
        rule.onNodeWithContentDescription("login").performClick()
        settle { "重生之嫡女谋" in texts() }
        // The filter drops the query itself, which stays in the field's text, leaving the result
        // titles in the order the grid shows them.
        assertEquals(listOf("重生之逆袭人生", "重生千金不好惹", "重生之嫡女谋"), texts().filter { it.startsWith("重生") && it != "重生" })
        assertFalse("凤归长安" in texts())
        tap("重生千金不好惹")
        // shadowOf records the intent the top activity started, so this checks that the tap asked
        // for the detail screen without running it.
        assertEquals(VideoDetailActivity::class.java.name, shadowOf(GloabData.topActivity).nextStartedActivity.component!!.className)
        // The tap also stores the chosen drama in GloabData; 1009 is the id the catalog gives the
        // tapped title.
        assertEquals(1009L, GloabData.outerDrama!!.id)
    }

    @Test
    fun nothingMatchingShowsThePlaceholder() {
        home()
        rule.onNode(hasClickAction() and hasContentDescription("") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        settle { "搜索短剧" in texts() }
        // A matching search comes first, so the placeholder checked next has to replace real
        // results rather than appear on an empty screen.
        search("午夜", "午夜来电")
        search("不存在的剧", "未找到相关内容")
        // The earlier result must be gone, not merely joined by the placeholder.
        assertFalse("午夜来电" in texts())
        // Pointing the catalog property at a missing file makes the next search fail with the
        // network error text. The finally block clears the property so later tests load the real
        // catalog.
        System.setProperty("djx.catalog", "no-such-catalog.json")
        try { search("午夜", "请求失败，请检查网络") } finally { System.clearProperty("djx.catalog") }
    }
}
