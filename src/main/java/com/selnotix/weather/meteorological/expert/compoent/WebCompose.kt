/*
 * Shows a full-screen page with a header bar above an embedded WebView that loads the given URL.
 * The header has a black-tinted back arrow that pops the NavController back stack, the title text,
 * and a second copy of the arrow with no click handler. JavaScript is turned on in the WebView's
 * settings when the view is created.
 */
package com.selnotix.weather.meteorological.expert.compoent

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.selnotix.short2.drama.time.R

/**
 * The caller supplies the page URL and the header title; navController is used only for the back
 * action.
 */
@Composable
fun WebCompose(navController: NavController, title: String, url: String) {
    // The page state is remembered across recompositions, so redrawing the header does not reload
    // the page.
    val state = rememberWebViewState(url = url)
    // The header sits on top, and the WebView below it takes all remaining height through
    // weight(1f).
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_arrow_left_white),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .clickable {
                        // Leaves by popping the back stack rather than navigating, so the previous
                        // screen is not created a second time.
                        navController.popBackStack()
                    },
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(
                    Color.Black
                )
            )
            Text(
                text = title,)
            // Same 30dp size as the back arrow, so SpaceBetween places the title midway between
            // two equal-width slots.
            Image(  // 不处理
                painter = painterResource(R.mipmap.ic_arrow_left_white),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
            )
        }
        // 创建WebView，并传入一个URL
        WebView(state = state, modifier = Modifier.weight(1f), onCreated = {
            it.settings.javaScriptEnabled = true
        })
    }
}
