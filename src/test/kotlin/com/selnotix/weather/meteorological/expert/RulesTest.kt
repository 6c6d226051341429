/*
 * Tests the paging sources and the watch-history DAO directly, without a screen. load() runs a
 * source's suspend load on an Unconfined coroutine, turns the main looper until it completes, then
 * casts the result to Page. Every call uses a Refresh with load size 10. summary() reduces a page
 * to its size and keys, so each case is one list comparison. The history test inserts, updates and
 * writes raw SQL rows to check ordering and how NULL list columns read back.
 */
package com.selnotix.weather.meteorological.expert

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult.Page
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.djx.model.DJXDrama
import com.selnotix.weather.meteorological.expert.db.VideoRecordHistoryBean
import com.selnotix.weather.meteorological.expert.paging.source.ExamSearchSource
import com.selnotix.weather.meteorological.expert.paging.source.ExamSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.waitUntil

/** The rules the screens rest on: the paging sources' keys and branches, the watch-history table. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    // The sources ask DJX on the main thread and poll for its answer, so the main looper runs while they load.
    private fun load(source: PagingSource<Int, DJXDrama>, key: Int?): Page<Int, DJXDrama> {
        // Unconfined starts the load on the calling thread and runs it there up to its first
        // suspension.
        val result = GlobalScope.async(Dispatchers.Unconfined) { source.load(PagingSource.LoadParams.Refresh(key, 10, false)) }
        // waitUntil keeps the main looper turning until the deferred completes.
        waitUntil { result.isCompleted }
        // If the source returned a non-Page result, this cast throws ClassCastException.
        return runBlocking { result.await() } as Page<Int, DJXDrama>
    }

    private fun Page<Int, DJXDrama>.summary() = listOf(data.size, prevKey, nextKey)

    @Test
    fun dramaPagesAreNumberedFromOneAndEndOnAnEmptyPage() {
        // Fourteen dramas at 10 a page: page 1 has 10 and next key 2. Page 2 has 4 with keys 1 and
        // 3. Page 3 is empty with no next key, which ends paging.
        assertEquals(listOf(10, null, 2), load(ExamSource("精品推荐"), null).summary())
        assertEquals(listOf(4, 1, 3), load(ExamSource("精品推荐"), 2).summary())
        assertEquals(listOf(0, 2, null), load(ExamSource("精品推荐"), 3).summary())
        // A category filters by type. Its 3 dramas still get next key 2, so paging ends on the
        // empty page that follows.
        val category = load(ExamSource("悬疑"), null)
        assertEquals(listOf("悬疑"), category.data.map { it.type }.distinct())
        assertEquals(listOf(3, null, 2), category.summary())
        // An unknown category gives an empty first page with neither key.
        assertEquals(listOf(0, null, null), load(ExamSource("没有这类"), null).summary())
    }

    @Test
    fun searchPagesMatchTitlesAndAFailedSearchIsAnEmptyLastPage() {
        val found = load(ExamSearchSource("总裁"), null)
        // Matches come back in catalog order.
        assertEquals(listOf("总裁的契约新娘", "霸道总裁爱上我"), found.data.map { it.title })
        assertEquals(listOf(2, null, 2), found.summary())
        // The second search page is empty and ends paging.
        assertEquals(listOf(0, 1, null), load(ExamSearchSource("总裁"), 2).summary())
        assertEquals(listOf(0, null, null), load(ExamSearchSource(""), null).summary()) // DJX refuses an empty query
    }

    @Test
    fun historyRowsRoundTripAndComeNewestFirst() {
        // initDb must run before db is read.
        val app = ApplicationProvider.getApplicationContext<MyApplication>().apply { initDb() }
        val dao = app.db.videoHistoryDao()
        fun bean(id: Long, played: Long) = VideoRecordHistoryBean().apply {
            videoId = id; title = "t$id"; lastPlayTime = played; unlockedIndex = listOf("4"); watchedIndex = listOf("1", "4")
        }
        // Inserted with row 1 older, then row 1 is given the later time through update.
        dao.insertVideoHistory(bean(1, 100), bean(2, 300))
        dao.update(bean(1, 500).apply { current = 4 })
        // Newest first: row 1 at 500 comes before row 2 at 300.
        assertEquals(listOf(1L, 2L), dao.queryAll().map { it.videoId })
        val one = dao.queryById("1")!!
        // Current and both list columns read back exactly as written.
        assertEquals(listOf(4, listOf("4"), listOf("1", "4")), listOf(one.current, one.unlockedIndex, one.watchedIndex))
        // An id with no row gives null rather than throwing.
        assertNull(dao.queryById("3"))
        // A row whose list columns are NULL reads them as empty lists.
        app.db.openHelper.writableDatabase.execSQL("INSERT INTO videoHistory (videoId, status, total, current, lastPlayTime) VALUES (3, 0, 9, 1, 0)")
        assertEquals(listOf(emptyList<String>(), emptyList()), dao.queryById("3")!!.let { listOf(it.unlockedIndex, it.watchedIndex) })
    }
}
