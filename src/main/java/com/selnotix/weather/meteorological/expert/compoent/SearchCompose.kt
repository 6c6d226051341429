/*
 * Builds a search screen where the user types a query and taps a button to load paged drama
 * results into a grid. Tapping a cover asks the DJX SDK for that drama and opens a detail
 * activity. SearchCompose owns the query text and the ExamViewModel, and VideoSearchCompose
 * collects the view model's paging flow and draws one cell per item. The query reaches the view
 * model only when the button is pressed, so typing alone loads nothing. The chosen drama is handed
 * to the detail screen through GloabData.outerDrama, which is set just before the activity is
 * started.
 */
package com.selnotix.weather.meteorological.expert.compoent

import android.util.Log
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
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
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.activity.VideoDetailActivity
import com.selnotix.weather.meteorological.expert.ui.SwipeRefreshListLazyVerticalGrid
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.viewmodel.ExamViewModel

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun SearchCompose(navController: NavController) {
    // Holds the typed query, starting empty; remember keeps it across recompositions but not
    // across configuration changes.
    var search by remember { mutableStateOf("") }
    // The factory runs only when no ExamViewModel exists yet for this owner, so it captures the
    // query as it is at first composition, normally the empty string. Later queries reach the
    // model through the search button, not through this constructor.
    val examViewModel: ExamViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ExamViewModel(search) as T
        }
    })
    // Collected here so the search button can call refresh(); the grid below collects the same
    // examSearchList flow on its own.
    val results = examViewModel.examSearchList.collectAsLazyPagingItems()
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.color_f7f7f7))
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Going back pops this destination off the navigation stack.
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier.padding(start = 16.dp)
        ) {
            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.go_back), "")
        }

        // onValueChange only updates local state. The trailing button first writes the query into
        // examViewModel.search and then calls refresh(), so a reload that reads search sees the
        // new text; swapping the two steps would reload with the previous query.
        TextField(
            value = search,
            onValueChange = {
                search = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 16.dp),
            placeholder = {
                Text(text = stringResource(id = R.string.search_hint))
            },
            shape = RoundedCornerShape(24.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White, focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            trailingIcon = {
                Button(
                    onClick = {
                        examViewModel.search = search
                        results.refresh()
                    },
                    shape = RoundedCornerShape(16.dp), colors = ButtonDefaults.buttonColors(
                        colorResource(id = R.color.color_f64174)
                    )
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.poi_search_icon),
                        contentDescription = "login",
                        tint = Color.White
                    )
                }
            }
        )

        // The grid gets the same view model instance, so it shows the results of whatever query
        // the button last applied.
        VideoSearchCompose(model = examViewModel, navController = navController)
    }
}

/**
 * The default modifier gives the grid a white background whose top corners are rounded by 24dp,
 * 8dp below the search field.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun VideoSearchCompose(
    modifier: Modifier = Modifier
        .padding(top = 8.dp)
        .clip(
            RoundedCornerShape(
                topStart = 24.dp,
                topEnd = 24.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            )
        )
        .background(
            Color.White
        ),
    model: ExamViewModel,
    navController: NavController,
) {
    // Each cell reads results[it], which is null while that item is not loaded yet; every field
    // access below therefore uses a safe call.
    val results = model.examSearchList.collectAsLazyPagingItems()

    SwipeRefreshListLazyVerticalGrid(
        modifier,
        collectAsLazyPagingItems = results,
    ) {
        // Indexing results[it] also tells the paging source which items are near the viewport, which
        // drives loading of further pages.
        items(results.itemCount) {
            // A tap fetches the full drama by this cell's id and, on success, opens the detail
            // activity.
            Column(
                modifier = Modifier.clickable {
                    // Requests a list holding just one id. If the item at this index is null, that
                    // entry is null as well.
                    DJXSdk.service().requestDrama(
                        listOf(results[it]?.id),
                        object : IDJXService.IDJXCallback<List<DJXDrama>?> {
                            override fun onSuccess(dramas: List<DJXDrama>?, others: DJXOthers?) {
                                // A null or empty response opens nothing; when several dramas come
                                // back, only the first is used.
                                if (!dramas.isNullOrEmpty()) {
                                    val aDrama = dramas.first()
                                    Log.d("bdd", "openDetail request success, $aDrama")
                                    val intent =
                                        Intent(GloabData.topActivity, VideoDetailActivity::class.java)
                                    // Stored before startActivity so the drama is already in place
                                    // when the activity is launched.
                                    GloabData.outerDrama = aDrama
                                    GloabData.topActivity?.startActivity(intent)
                                }

                            }

                            // A failed request is only logged; the screen stays as it is and shows
                            // no message.
                            override fun onError(errorInfo: DJXError) {
                                Log.d("bdd", "openDetail request failed, code = $errorInfo")
                            }
                        })
                }
            ) {
                // aspectRatio fixes height as width divided by 0.6835443, so a 100dp wide cell
                // gets an image about 146dp tall. FillBounds stretches the cover to that box
                // without keeping its own proportions.
                AsyncImage(
                    model = results[it]?.coverImage, contentDescription = results[it]?.title,
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(0.6835443f)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.FillBounds
                )

                // When the item is null, toString() on the null title yields the text "null"
                // rather than an empty label.
                Text(
                    text = results[it]?.title.toString(),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.color_2e2f31), fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // A null item or null total falls back to 0 in the formatted string.
                Text(
                    text = stringResource(
                        id = R.string.video_max_playindex,
                        results[it]?.total ?: 0
                    ),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.color_a7a7a7), fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
