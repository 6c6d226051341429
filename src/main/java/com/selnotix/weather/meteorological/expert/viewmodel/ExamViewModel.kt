/*
 * Exposes two paged streams of DJXDrama built from the same search string, one backed by
 * ExamSource and one by ExamSearchSource. Each stream is cached in viewModelScope, so collecting
 * it again while the ViewModel lives reuses the loaded pages.
 */
package com.selnotix.weather.meteorological.expert.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.bytedance.sdk.djx.model.DJXDrama
import com.selnotix.weather.meteorological.expert.paging.source.ExamSearchSource
import com.selnotix.weather.meteorological.expert.paging.source.ExamSource
import kotlinx.coroutines.flow.Flow

class ExamViewModel(
     var search:String
) : ViewModel() {

    val examList: Flow<PagingData<DJXDrama>> =
        Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 2, initialLoadSize = 10),
            pagingSourceFactory = { ExamSource(search) }
        ).flow.cachedIn(viewModelScope)


    val examSearchList: Flow<PagingData<DJXDrama>> =
        Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 2, initialLoadSize = 10),
            pagingSourceFactory = { ExamSearchSource(search) }
        ).flow.cachedIn(viewModelScope)

}
