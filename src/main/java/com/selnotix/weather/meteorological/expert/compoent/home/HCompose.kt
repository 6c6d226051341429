/*
 * Draws the home screen's two-label tab bar above either the category drama list or the
 * short-video feed. The selected index survives recreation through rememberSaveable. The drama tab
 * runs inside a SaveableStateProvider, so its saved state comes back after the feed has been
 * shown. The feed stays behind a loading text until the DP SDK is known to have started, taken
 * either from the app's flag or from a DPInitEvent on the bus.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.util.bus.Bus
import com.selnotix.weather.meteorological.expert.util.bus.event.DPInitEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

/**
 * The home tab: dramas by category, or the short-video feed.
 */
@Composable
fun HCompose(mainNavi: NavController) {
    // 0 is the drama tab and 1 the feed, matching each label's position in the list below.
    var tab by rememberSaveable { mutableStateOf(0) }
    // Keeps the drama tab's saved state (its chosen category) while the feed is shown, as the
    // grid's model keeps that category's list.
    val tabStates = rememberSaveableStateHolder()
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            listOf("短剧", "短视频").forEachIndexed { index, label ->
                Text(
                    label,
                    Modifier.clickable { tab = index },
                    color = colorResource(if (tab == index) R.color.color_f64174 else R.color.color_a7a7a7),
                    fontSize = if (tab == index) 18.sp else 15.sp,
                    fontWeight = if (tab == index) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
        if (tab == 0) {
            // Key 0 ties the saved state to this tab. The feed branch has no provider, so it keeps
            // no saved state of its own.
            tabStates.SaveableStateProvider(0) { HomeTab1Compose(Modifier.weight(1f), mainNavi) }
        } else {
            // The feed needs DP started; until then it waits for the DPInitEvent that reports it.
            var started by remember { mutableStateOf(GloabData.app?.isDPStarted == true) }
            // Runs on each entry into the feed branch. Switching back to the drama tab removes the
            // effect and cancels the wait.
            LaunchedEffect(Unit) {
                if (!started) {
                    // Suspends until a DPInitEvent with isStart true arrives. Because the bus
                    // replays its last event, one sent before this subscription still counts.
                    // Events with isStart false are skipped, so a failed start leaves the loading
                    // text in place.
                    started = Bus.getInstance().events.filterIsInstance<DPInitEvent>().first { it.isStart }.isStart
                }
            }
            // When started turns true, this branch recomposes into the feed.
            if (started) {
                HomeTab2Compose(Modifier.weight(1f), mainNavi)
            } else {
                Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text("加载中…", color = colorResource(R.color.color_999999))
                }
            }
        }
    }
}
