/*
 * Checks the home screen as MainActivity draws it: the bottom tabs and their icons, the category
 * row, and the paged drama grid with its banner cell and footer. It also covers pull-to-refresh,
 * the empty and error states, and the tap into VideoDetailActivity. Tests find the grid by its
 * semantics and scroll it with retries, because pages arrive later, then compare on-screen texts
 * against the titles list. withCatalog changes what DJX returns by pointing a system property at a
 * temporary file. It clears the property in finally so later tests see the default catalog.
 */
package com.selnotix.weather.meteorological.expert

import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.unit.sp
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.activity.VideoDetailActivity
import com.selnotix.weather.meteorological.expert.util.GloabData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Home: bottom tabs, the free-episode config, DJX categories and the paged grid, a drama tap. */
class HomeTest : AppTest() {
    /**
     * Gives each withCatalog call a fresh file. The rule deletes these files after the test.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * The grid is the node that both accepts scroll-to-index and scrolls vertically.
     */
    private fun grid() = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    // Retried until the page holding that cell has come in.
    private fun scrollTo(index: Int) = settle { runCatching { grid().performScrollToIndex(index) }.isSuccess }

    // DJX reads its catalog from the file that djx.catalog names when asked; the default is restored after.
    private fun withCatalog(json: String, block: () -> Unit) {
        System.setProperty("djx.catalog", tmp.newFile().apply { writeText(json) }.path)
        try { block() } finally { System.clearProperty("djx.catalog") }
    }

    /**
     * The catalog's fourteen titles in grid order. Filtering this list by what was seen and
     * comparing it to itself proves every title appeared.
     */
    private val titles = listOf("重生之逆袭人生", "凤归长安", "总裁的契约新娘", "午夜来电", "都市最强医婿", "锦衣夜行", "偏偏宠爱你",
        "消失的证人", "重生千金不好惹", "盛世王妃", "霸道总裁爱上我", "雾城迷案", "外卖小哥的逆袭", "重生之嫡女谋")

    @Test
    fun bottomTabsAndTheFreeEpisodeCountFromTheConfigKey() {
        // Starts below 3 so the wait below shows that the config key set the value.
        GloabData.freeSet = 1
        home()
        settle { GloabData.freeSet == 3 }
        // The last two images are the tab icons, and home is the selected one on launch.
        assertEquals(listOf("home_icon_selected", "mine_icon"), images().takeLast(2))
        tap("我的")
        assertTrue(texts().containsAll(listOf("观看历史", "隐私政策")))
        assertEquals(listOf("home_icon", "mine_icon_selected"), images().takeLast(2))
        tap("首页")
        assertTrue("全80集" in texts())
    }

    @Test
    fun theHighlightedTabSurvivesRecreation() {
        val main = home()
        tap("我的")
        // Recreation must keep the mine tab chosen, which its selected icon shows.
        main.recreate()
        settle { "观看历史" in texts() }
        assertEquals(listOf("home_icon", "mine_icon_selected"), images().takeLast(2))
    }

    @Test
    fun categoriesAndThePagedGridWithItsBannerCellAndFooter() {
        home()
        assertTrue(texts().containsAll(listOf("精品推荐", "都市", "古装", "甜宠", "悬疑")))
        val seen = mutableSetOf<String>()
        // Index 8 is the banner cell. Indexes 14 and 15 reach the second page and the footer past
        // the last drama.
        for (i in listOf(0, 8, 14, 15)) {
            scrollTo(i)
            seen += texts()
            // Exactly one FrameLayout has the fragment id, so the banner is inflated only once.
            if (i == 8) assertEquals(1, views(FrameLayout::class.java).count { it.id == R.id.fragmentid })
        }
        // Cell 8 is the banner between the eighth and ninth dramas; all of them came in over two pages.
        assertEquals(titles, titles.filter { it in seen })
        assertTrue("回到顶部" in texts())
        tap("回到顶部")
        // The button returns to the first cell, whose title must show again.
        settle { "重生之逆袭人生" in texts() }
    }

    // The new drama has no cover: its cell falls back to the default image, which Coil is given as a resource.
    @Test
    fun pullToRefreshReloadsFromDjx() {
        home()
        withCatalog("""[{"id": 7, "title": "新上架", "total": 12, "type": "都市"}]""") {
            grid().performTouchInput { swipeDown() }
            settle { "新上架" in texts() }
            // The refresh replaces the list instead of appending to it.
            assertFalse("重生之逆袭人生" in texts())
        }
    }

    @Test
    fun aCategoryTapReloadsTheGridAndStaysChosenAcrossTheFeed() {
        home()
        tap("古装")
        // The first title is not in this category, so its disappearance means the reload has
        // finished.
        settle { "重生之逆袭人生" !in texts() }
        assertEquals(listOf("凤归长安", "锦衣夜行", "盛世王妃", "重生之嫡女谋"), titles.filter { it in texts() })
        // The chosen category is drawn at 17 sp, while an unchosen one stays at 14 sp.
        assertEquals(17.sp, fontSize("古装"))
        tap("短视频")
        // The feed tab is checked through an Android TextView, not through a Compose node.
        settle { views(TextView::class.java).any { it.text == "短视频" } }
        tap("短剧")
        settle { "凤归长安" in texts() }
        // Going back to the drama tab leaves no fragment in the banner container.
        assertEquals(null, GloabData.topActivity!!.fragmentManager.findFragmentById(R.id.fragmentid))
        assertEquals(17.sp, fontSize("古装"))
        assertEquals(14.sp, fontSize("精品推荐"))
        assertEquals(listOf("凤归长安", "锦衣夜行", "盛世王妃", "重生之嫡女谋"), titles.filter { it in texts() })
    }

    @Test
    fun anEmptyCatalogShowsThePlaceholder() = withCatalog("[]") {
        launch(true)
        settle { "回到顶部" in texts() } // the empty first page was the last
        assertTrue("未找到相关内容" in texts())
        // With no dramas, no category row is shown either.
        assertFalse("都市" in texts())
    }

    @Test
    fun aFailedDjxRequestShowsTheErrorAndRetryLoads() {
        withCatalog("not json") {
            launch(true)
            settle { "请求失败，请检查网络" in texts() }
        }
        // The property has been cleared by now, so the retry reads the default catalog and
        // succeeds.
        tap("重新加载")
        settle { "全80集" in texts() }
    }

    @Test
    fun aDramaTapOpensVideoDetail() {
        home()
        tap("凤归长安")
        val started = shadowOf(GloabData.topActivity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
        // The tapped drama is left in GloabData.outerDrama, with id 1002, for the detail screen.
        assertEquals(1002L, GloabData.outerDrama!!.id)
        // its cover comes from the server the app is pointed at
        val cover = URL(GloabData.outerDrama!!.coverImage).openConnection() as HttpURLConnection
        // URL, status and content type are compared in one list, so a failure shows all three.
        assertEquals(listOf("$host/covers/1002.png", 200, "image/png"), listOf("${cover.url}", cover.responseCode, cover.contentType))
    }
}
