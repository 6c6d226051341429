/*
 * Builds the mine tab as one LazyColumn: a heading, the stored watch history, then rows that open
 * the agreement pages in the app's web screen. History rows come straight from the Room DAO. A
 * tapped row reopens its drama through openDrama, which asks the DJX service for the drama and
 * hands it to VideoDetailActivity through GloabData.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.activity.VideoDetailActivity
import com.selnotix.weather.meteorological.expert.compoent.M
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import com.selnotix.weather.meteorological.expert.util.GloabData
import java.net.URLEncoder

/**
 * The mine tab: the watch history, newest first, and the agreement pages.
 */
@Composable
fun HomeTab3Compose(
    modifier: Modifier = Modifier,
    mainNavi: NavController
) {
    // Read again whenever the screen resumes, so coming back from a drama shows what was just watched.
    // Keyed on being resumed, not on every lifecycle state, so the steps in between read nothing.
    val state by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // The key is true only while resumed, so the list is also read again when the screen drops out
    // of resumed. Each read is a direct DAO call during composition. A missing app or database
    // gives an empty list.
    val history = remember(state == Lifecycle.State.RESUMED) { GloabData.app?.db?.videoHistoryDao()?.queryAll() ?: emptyList() }
    // Each pair is a row label and its page address. A null address is sent as an empty string
    // when the row is tapped.
    val links = listOf(
        "隐私政策" to M.getAGREEMENT_PRIVACY(),
        "用户服务协议" to M.getAGREEMENT_USER(),
        "第三方SDK列表" to M.getAGREEMENT_SDK_LIST(),
        "权限申请详细说明" to M.getAGREEMENT_DETAILED_LIST()
    )
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_f6f6f6)),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Text("观看历史", Modifier.padding(16.dp), fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
        // The note appears only when no row is stored, and in that case the history items below
        // add nothing.
        if (history.isEmpty()) {
            item { Text("暂无观看记录", Modifier.padding(horizontal = 16.dp), color = colorResource(R.color.color_999999)) }
        }
        items(history) { record ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clickable { openDrama(record.videoId) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = record.coverImage,
                    contentDescription = record.title,
                    modifier = Modifier.size(54.dp, 80.dp).clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop
                )
                Column(Modifier.padding(start = 12.dp)) {
                    Text(record.title ?: "", color = colorResource(R.color.color_2e2f31), fontWeight = FontWeight.Bold)
                    // current is the last episode played, as saveHistory writes it on every play.
                    Text("看到第${record.current}集", color = colorResource(R.color.color_a7a7a7), fontSize = 12.sp)
                    Text(stringResource(R.string.video_max_playindex, record.total), color = colorResource(R.color.color_a7a7a7), fontSize = 12.sp)
                }
            }
        }
        // Destructures each pair into the row's label and its address.
        items(links) { (title, url) ->
            Text(
                title,
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .clickable {
                        // The route has the form web/label/address. The address is URL-encoded so
                        // that its own slashes do not split the route into extra segments, while
                        // the label is inserted as it is.
                        mainNavi.navigate(Nav.AppNavScreen.WebScreen.route + "/" + title + "/" + URLEncoder.encode(url ?: "", "UTF-8"))
                    }
                    .padding(16.dp),
                color = colorResource(R.color.color_2e2f31)
            )
        }
    }
}

// Reopens a drama from the history the way the grid opens one: fetch it, keep it for the detail screen, start that.
private fun openDrama(videoId: Long) {
    // The request is asynchronous, so nothing opens until the service answers.
    DJXSdk.service().requestDrama(listOf(videoId), object : IDJXService.IDJXCallback<List<DJXDrama>> {
        override fun onSuccess(dataList: List<DJXDrama>?, others: DJXOthers?) {
            // A null or empty result opens nothing.
            val drama = dataList?.firstOrNull() ?: return
            GloabData.outerDrama = drama
            // The detail screen reads the drama from GloabData, so it has to be stored first. When
            // topActivity is null, the drama is stored but no screen opens.
            GloabData.topActivity?.let { it.startActivity(Intent(it, VideoDetailActivity::class.java)) }
        }

        // Errors are dropped, so a failed request leaves the tap with no visible effect.
        override fun onError(error: DJXError) {}
    })
}
