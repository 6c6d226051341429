/*
 * Wraps a paged list or a three-column paged grid in a pull-to-refresh container and adds a footer
 * row chosen from the paging load state. A pull calls refresh on the paging items. After the
 * caller's own items, an else-if chain over the append and refresh states adds at most one footer:
 * a loading image, a retry button, a back-to-top button or a full error page. The small
 * composables at the end draw those footers, and their buttons only run the lambdas they are
 * given.
 */
package com.selnotix.weather.meteorological.expert.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.ui.theme.pink40
import kotlinx.coroutines.launch

//下拉刷新 +分页

@Composable
fun <T : Any> SwipeRefreshListLazyColumn(
    collectAsLazyPagingItems: LazyPagingItems<T>,
    listContent: LazyListScope.() -> Unit
) {
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
    // refresh() reloads the paging data from the start. The spinner is not cleared here; it turns
    // off once loadState.refresh stops being Loading.
    SwipeRefresh(state = swipeRefreshState,
        onRefresh = {collectAsLazyPagingItems.refresh()}) {

        // Held so the back-to-top footer can scroll this same list.
        val state = rememberLazyListState()
        // animateScrollToItem is a suspend function, but click handlers are not, so the scroll is
        // launched in this composition-bound scope.
        val coroutineScope = rememberCoroutineScope()

        // loadState is observable state, so every change to it recomposes this block and updates
        // the indicator.
        swipeRefreshState.isRefreshing = collectAsLazyPagingItems.loadState.refresh is LoadState.Loading
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            state = state
        ) {
            // The caller's items come first, so any footer added below always sits after the last
            // data item.
            listContent()

            if (collectAsLazyPagingItems.loadState.append is LoadState.Loading) {
                item { LoadingItem() }
            } else if (collectAsLazyPagingItems.loadState.append is LoadState.Error) {
                // retry() re-runs only the load that failed, so the pages already loaded stay on
                // screen.
                item { ErrorMoreRetryItem { collectAsLazyPagingItems.retry() } }
            } else if (collectAsLazyPagingItems.loadState.append == LoadState.NotLoading(true)) {
                // NotLoading(true) means the end of pagination was reached. Equality compares that
                // flag, so NotLoading(false) does not match.
                item { NoMoreDataFindItem {
                    coroutineScope.launch {
                        state.animateScrollToItem(0)
                    }
                } }
            }else if (collectAsLazyPagingItems.loadState.refresh is LoadState.Error) {
                // With no items, the full-page error takes the place of the list. With items
                // already shown, the small retry row is added under them instead.
                if(collectAsLazyPagingItems.itemCount<=0){
                    item {ErrorContent { collectAsLazyPagingItems.retry() } }
                }else{
                    item {ErrorMoreRetryItem { collectAsLazyPagingItems.retry() } }
                }
            } else if (collectAsLazyPagingItems.loadState.refresh is LoadState.Loading) {

                if(collectAsLazyPagingItems.itemCount<=0){
                }

            }
        }
    }
}


/**
 * Grid version of the list above. The caller can pass in the SwipeRefreshState and a modifier for
 * the refresh container.
 */
@Composable
fun <T : Any> SwipeRefreshListLazyVerticalGrid(
    modifier: Modifier = Modifier,
    collectAsLazyPagingItems: LazyPagingItems<T>,
    state: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false),
    listContent: LazyGridScope.() -> Unit
) {
    // This function never writes state.isRefreshing, so whether the spinner shows depends on
    // whoever owns the passed-in state.
    SwipeRefresh(state = state, onRefresh = {
        collectAsLazyPagingItems.refresh()
    }, modifier = modifier) {
        val lazyGridState = rememberLazyGridState()
        val coroutineScope = rememberCoroutineScope()

        // Shown whenever there are zero items, in whatever load state. It is composed before the
        // grid, so the grid is drawn on top of it.
        if(collectAsLazyPagingItems.itemCount==0) {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = R.mipmap.ic_nodata), contentDescription = "", modifier = Modifier.size(88.dp))
                Text(text = "未找到相关内容", modifier = Modifier.padding(top = 8.dp), color = colorResource(R.color.color_999999))
            }
        }


        // Uses three fixed columns. Each footer item here has the default span of one cell, so a
        // footer fills one of the three slots in the last row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            state = lazyGridState,
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.Absolute.spacedBy(10.dp),
            horizontalArrangement = Arrangement.Absolute.spacedBy(10.dp)
        ) {
            listContent()


            // Uses the same priority order as the list version: append Loading, then append Error,
            // then end of pagination, then refresh Error.
            if (collectAsLazyPagingItems.loadState.append is LoadState.Loading) {
                item { LoadingItem() }
            } else if (collectAsLazyPagingItems.loadState.append is LoadState.Error) {
                item { ErrorMoreRetryItem { collectAsLazyPagingItems.retry() } }
            } else if (collectAsLazyPagingItems.loadState.append == LoadState.NotLoading(true)) {
                item { NoMoreDataFindItem {
                    coroutineScope.launch {
                        lazyGridState.animateScrollToItem(0)
                    }
                } }
            }else if (collectAsLazyPagingItems.loadState.refresh is LoadState.Error) {
                if(collectAsLazyPagingItems.itemCount<=0){
                    item {ErrorContent { collectAsLazyPagingItems.retry() } }
                }else{
                    item {ErrorMoreRetryItem { collectAsLazyPagingItems.retry() } }
                }
            } else if (collectAsLazyPagingItems.loadState.refresh is LoadState.Loading) {

                if(collectAsLazyPagingItems.itemCount<=0){
                }

            }
        }
    }
}

/**
 * Small centred button showing an error icon and a failure label. Tapping it only calls the retry
 * lambda from the caller.
 */
@Composable
fun ErrorMoreRetryItem(retry: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth(), contentAlignment = Alignment.Center
    ) {
        TextButton(
            onClick = { retry() },
            modifier = Modifier
                .padding(20.dp)
                .width(80.dp)
                .height(30.dp),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = pink40),
            elevation = ButtonDefaults.buttonElevation(),
            contentPadding = PaddingValues(3.dp)
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_load_error_msg),
                contentDescription = null
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = "加载失败",
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Same button style as the retry row, but with a back-to-top label. The scrolling itself is done
 * by the caller's onClick.
 */
@Composable
fun NoMoreDataFindItem(onClick:() ->Unit) {
    Box(
        Modifier
            .fillMaxWidth(),contentAlignment = Alignment.Center) {
        TextButton(
            onClick = { onClick() },
            modifier = Modifier
                .padding(20.dp)
                .width(80.dp)
                .height(30.dp),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = pink40),
            elevation = ButtonDefaults.buttonElevation(),
            contentPadding = PaddingValues(3.dp)
        ) {
            Text(
                text = "回到顶部",
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}


/**
 * Full-size error layout with a retry button, used when a refresh fails and nothing has been
 * loaded yet. The column's top padding and the image's top padding add up, so the image starts 180
 * dp down.
 */
@Composable
fun ErrorContent(retry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 100.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_default_empty),
            contentDescription = null,
            modifier = Modifier.padding(top = 80.dp)
        )

        Text(
            text = "请求失败，请检查网络",
            modifier = Modifier.padding(8.dp)
        )

        TextButton(
            onClick = { retry() },
            modifier = Modifier
                .padding(20.dp)
                .width(80.dp)
                .height(30.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = pink40),
            elevation = ButtonDefaults.buttonElevation(),
            contentPadding = PaddingValues(5.dp)
        ) {
            Text(text = "重新加载")
        }
    }
}


/**
 * Draws a single image at its own size, with no layout modifier, as the append-loading footer.
 */
@Composable
fun LoadingItem() {
    Image(
        painter = painterResource(id = R.mipmap.ic_default_empty),
        contentDescription = "",
    )
}
