/*
 * Serves paged drama search results for a fixed query by adapting the DJX SDK's callback-based
 * searchDrama to the suspend load that Paging calls. Each load starts the search on the main
 * thread, then polls until a callback fills the shared res variable. A recorded failure becomes an
 * error result; otherwise res becomes a page keyed by 1-based page number.
 */
package com.selnotix.weather.meteorological.expert.paging.source

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExamSearchSource(val search : String) : PagingSource<Int, DJXDrama>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DJXDrama> {
        // Paging passes a null key on the first load, so numbering starts at page 1.
        val currentPage = params.key ?: 1
        val pageSize = params.loadSize

        var res: List<DJXDrama>? = null
        // Set when the SDK reports a failure, which then reaches Paging as an error.
        var failure: DJXError? = null

        GlobalScope.launch(Dispatchers.Main) {
            DJXSdk.service().searchDrama(
                search, true, currentPage, pageSize,
                object : IDJXService.IDJXCallback<List<DJXDrama>> {
                    override fun onSuccess(dataList: List<DJXDrama>?, others: DJXOthers?) {
                        res = dataList ?: ArrayList()
                    }

                    override fun onError(error: DJXError) {
                        Log.d("bdd", "request failed, code = $error")
                        // The empty list only ends the polling below.
                        failure = error
                        res = ArrayList()
                    }
                }
            )
        }

        // Poll until the SDK callback has delivered a result
        do {
            // delay suspends instead of blocking, so the waiting coroutine frees its thread while
            // the SDK works.
            delay(1L)
        }while (res == null)

        failure?.let { return LoadResult.Error(IllegalStateException("request failed, code = $it")) }

        return LoadResult.Page(
            data = res!!,
            prevKey = if (currentPage > 1) currentPage - 1 else null,
            nextKey = if (res!!.isEmpty()) null else currentPage + 1
        )
    }

    override fun getRefreshKey(state: PagingState<Int, DJXDrama>): Int? {
        // With a null refresh key, the next load gets a null key and restarts at page 1.
        return null
    }
}
