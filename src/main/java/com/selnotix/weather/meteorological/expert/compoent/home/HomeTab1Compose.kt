/*
 * Shows a home tab made of a row of category tabs above a grid of dramas loaded in pages.
 * HomeTab1Compose builds one ExamViewModel seeded with selectCategory, and VideoListCompose draws
 * that model's examList. TabCompose fetches the category list from DJXSdk and puts selectCategory
 * in front of it. A tap on a tab stores the label in the model's search and refreshes the paging
 * data. A tap on a drama cell asks DJXSdk for that drama, places it in GloabData.outerDrama and
 * then starts VideoDetailActivity.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.activity.VideoDetailActivity
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import com.selnotix.weather.meteorological.expert.ui.AdBannerCompose
import com.selnotix.weather.meteorological.expert.ui.SwipeRefreshListLazyVerticalGrid
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.viewmodel.ExamViewModel

/**
 * Label of the first tab, and the category the ExamViewModel is created with, so the initially
 * selected tab (index 0) matches the first data loaded.
 */
const val selectCategory = "精品推荐"

@Composable
fun HomeTab1Compose(
    modifier: Modifier = Modifier,
    mainNavi: NavController
) {
    // The factory ignores modelClass and always builds an ExamViewModel for selectCategory.
    // viewModel() reuses an existing instance for the same owner, so the factory runs only when
    // none exists yet.
    val examViewModel = viewModel<ExamViewModel>(
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ExamViewModel(selectCategory) as T
            }
        }
    )
    // This collection is used only so the tab callback can call refresh(); VideoListCompose
    // collects examList separately for drawing.
    val lazyPagingItems = examViewModel.examList.collectAsLazyPagingItems()
    Column(
        modifier = modifier.then(
            Modifier.background(
                colorResource(id = R.color.color_f6f6f6)
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tapped label is written to search before refresh() is called, so the reload starts
        // after search already holds the new label.
        TabCompose(mainNavi){
            examViewModel.search = it
            lazyPagingItems.refresh()
        }
        //分类视频列表
        VideoListCompose(Modifier.weight(1f), examViewModel)
    }
}

//分类
@Composable
fun TabCompose(
    navController: NavController,
    click: (String) -> Unit
) {
    // Both values survive configuration changes through rememberSaveable; tabData starts empty,
    // which hides the whole row until a category list arrives.
    var tabData by rememberSaveable { mutableStateOf<List<String>>(listOf()) }
    var currIndex by rememberSaveable { mutableStateOf(0) }
    // The request is issued from the composable body, so it runs on every recomposition of
    // TabCompose, and each success replaces tabData.
    DJXSdk.service().requestDramaCategoryList(object : IDJXService.IDJXCallback<List<String>> {
        override fun onError(error: DJXError) {
            Log.d("bdd", "request failed, code = $error")
        }

        override fun onSuccess(categoryList: List<String>?, others: DJXOthers?) {
            // A null category list still yields one tab, selectCategory alone.
            tabData = listOf(selectCategory) + (categoryList?: listOf())
        }
    })
    // If the request keeps failing, neither the tabs nor the search icon are shown.
    if (tabData.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shared by the gap between tabs and the gap before the search icon, so both spacings
            // stay equal.
            val spaceValue = 10.0f
            LazyRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(spaceValue.dp)
            ) {
                // The callback's index shadows the items index; the selection is updated before
                // click so the highlight moves even if click triggers more work.
                items(tabData.size) { index ->
                    TabItemCompose(tabData[index], index, currIndex) { index, label ->
                        currIndex = index
                        click(label)
                    }
                }
            }
            Image(
                painter = painterResource(id = R.mipmap.ic_home_search_icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = spaceValue.dp)
                    .size(23.dp)
                    .clickable {
                        // The search icon leads to the search screen instead of filtering this
                        // tab.
                        navController.navigate(Nav.AppNavScreen.SearchScreen.route)
                    }
            )
        }
    }
}

/**
 * Draws one tab label over a background image. The selected tab is the one where index equals
 * selectIndex, and a tap reports index and label to click.
 */
@Composable
fun TabItemCompose(
    label: String,
    index: Int,
    selectIndex: Int,
    click: (Int, String) -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The background is hidden with alpha instead of being removed, so it stays in layout and
        // every tab's Box is at least as large as the image.
        Image(
            painter = painterResource(id = R.mipmap.ic_tab_bg),
            contentDescription = "",
            modifier = Modifier.alpha(if (selectIndex == index) 1.0f else 0.0f)
        )
        // Selected tab: 17 sp, bold, color_2e2f31. Any other tab: 14 sp, normal, color_a7a7a7.
        val textSize = if (selectIndex == index) 17.sp else 14.sp
        val textWeight = if (selectIndex == index) FontWeight.Bold else FontWeight.Normal
        val textColor = if (selectIndex == index) R.color.color_2e2f31 else R.color.color_a7a7a7
        Text(
            label,
            Modifier.clickable { click(index, label) },
            color = colorResource(textColor),
            fontSize = textSize,
            fontWeight = textWeight
        )
    }
}

/**
 * Draws the paged dramas in a swipe-to-refresh grid with ad cells mixed in, and opens a drama's
 * detail screen on tap.
 */
@Composable
fun VideoListCompose(modifier: Modifier = Modifier, viewModel: ExamViewModel) {
    // A second collection of the same flow; HomeTab1Compose's refresh() is called on its own
    // collection, not on this one.
    val lazyPagingItems = viewModel.examList.collectAsLazyPagingItems()
    // The swipe state is created with isRefreshing = false and never changed here.
    SwipeRefreshListLazyVerticalGrid(
        modifier,
        collectAsLazyPagingItems = lazyPagingItems,
        rememberSwipeRefreshState(isRefreshing = false)
    ) {
        // Cells at index 8, 17, 26 and so on get an ad banner between every eight dramas. Those
        // cells are added to itemCount, so every drama still gets a cell.
        items(lazyPagingItems.itemCount + maxOf(lazyPagingItems.itemCount - 1, 0) / 8) { cell ->
            // every ninth cell shows an ad banner; the others show the dramas in order
            if (cell % 9 != 8) {
                // Maps a cell back to a drama position by removing the ad cells before it. Example
                // with 17 dramas: 17 + 16 / 8 = 19 cells, cells 8 and 17 are ads, cell 10 gives 10
                // - 1 = 9, and cell 18 gives 18 - 2 = 16, the last drama.
                val index = cell - cell / 9
                Column(
                    modifier = Modifier.clickable {
                        // The drama is fetched again by its id before opening. A null item puts a
                        // null id in the request list.
                        DJXSdk.service().requestDrama(
                            listOf(lazyPagingItems[index]?.id),
                            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                            override fun onError(error: DJXError) {
                                Log.d("bdd", "openDetail request failed, code = $error")
                            }

                            override fun onSuccess(
                                dataList: List<DJXDrama>?,
                                others: DJXOthers?
                            ) {
                                // Only the first returned drama is opened. A null or empty result
                                // leaves drama null and nothing happens.
                                val drama = if (dataList.isNullOrEmpty()) null else dataList?.first()
                                if (drama != null) {
                                    Log.d("bdd", "openDetail request success, $drama")
                                    // The drama is handed over through GloabData.outerDrama, set
                                    // before startActivity so the new activity can read it. If
                                    // topActivity is null, nothing is started.
                                    val intent = Intent(GloabData.topActivity, VideoDetailActivity::class.java)
                                    GloabData.outerDrama = drama
                                    GloabData.topActivity?.startActivity(intent)
                                }
                            }

                        })
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Falls back to the default image when the item or its cover is null; cropping
                    // fills the fixed aspect ratio and rounded corners.
                    AsyncImage(
                        model = lazyPagingItems[index]?.coverImage ?: R.mipmap.ic_default_empty,
                        contentDescription = lazyPagingItems[index]?.title,
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(0.6835443f)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = lazyPagingItems[index]?.title.toString(),
                        color = colorResource(R.color.color_2e2f31),
                        modifier = Modifier.padding(top = 8.dp),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // The total goes into the video_max_playindex string and becomes 0 when the
                    // item or total is null.
                    Text(
                        text = stringResource(R.string.video_max_playindex, lazyPagingItems[index]?.total ?: 0),
                        color = colorResource(R.color.color_a7a7a7),
                        modifier = Modifier.padding(top = 8.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            } else {
                // An ad cell takes no drama index, which is why index subtracts cell / 9.
                AdBannerCompose()
            }
        }
    }
}
