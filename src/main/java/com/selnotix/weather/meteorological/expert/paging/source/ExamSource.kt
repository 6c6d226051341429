/*
 * Loads pages of DJXDrama items from the DJXSdk service for the Paging library, using page numbers
 * that start at 1. Each load starts the SDK request in a coroutine on the main dispatcher. The SDK
 * callbacks write the result into local variables, and the suspended load polls those variables
 * until one is set. The search text decides which of two SDK requests runs, and an empty page ends
 * forward paging.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * search is fixed for the life of the source, so a different query needs a new instance.
 */
class ExamSource(val search: String) : PagingSource<Int, DJXDrama>() {

    init {
        Log.d("bdd", "search:$search ")

    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DJXDrama> {
        // A null key on the first load or on a refresh becomes page 1. For key 3 with 12 items
        // returned, prevKey is 2 and nextKey is 4.
        var page = params.key ?: 1
        // loadSize comes from the Paging config and can differ between the initial load and later
        // appends.
        val pageSize = params.loadSize
        var data: List<DJXDrama>? = null
        // Set when the SDK reports a failure, which then reaches Paging as an error.
        var failure: DJXError? = null
        GlobalScope.launch(Dispatchers.Main) {

            // Only an exact match with this label requests all dramas; any other text is sent as a
            // category name.
            if (search.equals("精品推荐")) {
                DJXSdk.service().requestAllDrama(
                    page,
                    pageSize,
                    false,
                    object : IDJXService.IDJXCallback<List<DJXDrama>> {
                        override fun onError(error: DJXError) {
                            Log.d("bdd", "request failed, code = $error")
                            // The empty page only ends the polling loop below.
                            failure = error
                            data = ArrayList<DJXDrama>()
                        }

                        override fun onSuccess(dataList: List<DJXDrama>?, p1: DJXOthers?) {
                            Log.d("bdd", "onSuccess")
                            // A null list is treated like an empty one, so it also ends paging.
                            data = dataList ?: ArrayList<DJXDrama>()
                        }
                    })
            } else {
                DJXSdk.service().requestDramaByCategory(
                    search, page,
                    pageSize, object : IDJXService.IDJXCallback<List<DJXDrama>> {
                        override fun onError(error: DJXError) {
                            Log.d("bdd", "request failed, code = $error")
                            failure = error
                            data = ArrayList<DJXDrama>()
                        }

                        override fun onSuccess(dataList: List<DJXDrama>?, p1: DJXOthers?) {
                            data = dataList ?: ArrayList<DJXDrama>()
                        }
                    })
            }
        }
        // Poll until one of the callbacks has delivered the page
        while (true) {
            delay(1)
            if (data != null) {
                break
            }
        }
        failure?.let { return LoadResult.Error(IllegalStateException("request failed, code = $it")) }
        return LoadResult.Page(
            data = data!!,
            prevKey = if (page<=1)null else page - 1,
            // An empty page is the end, so the grid can show its no-more-data footer.
            nextKey = if (data!!.isEmpty()) null else page + 1
        )
    }

    /**
     * With no refresh key, a refresh reloads from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, DJXDrama>): Int? {
        return null
    }
}
