/*
 * Plays a video from a URL on a white full-screen page, with a back arrow that pops the navigation
 * stack. The player wraps a platform VideoView that is created once. It starts as soon as it is
 * built, and a tap on it toggles between pause and play.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import org.jetbrains.anko.sdk27.coroutines.onClick

@Composable
fun VideoCompose(
    mainNavi: NavController,
    url: String
 ) {

    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        VideoPlayer(
            videoUrl = url,
            modifier = Modifier.fillMaxWidth()
        )
        // The button is declared after the player, so the Box draws it on top of the video's
        // top-left area.
        IconButton(
            onClick = {
                mainNavi.popBackStack()
            },
            content = {
                         Icon(imageVector = Icons.Filled.ArrowBack,null)
            },
            modifier = Modifier.padding(start = 16.dp)
        )

    }
}

/**
 * 视频播放
 */

@Composable
fun VideoPlayer(videoUrl: String, modifier: Modifier) {
    AndroidView( { context ->
        VideoView(context).apply {
            // MATCH_PARENT makes the VideoView fill whatever bounds the AndroidView gets from the
            // passed modifier.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            setOnPreparedListener {
                // 视频准备好了
            }
            // The URI is read only here in the factory. A later change to videoUrl on
            // recomposition does not reload the view.
            setVideoURI(Uri.parse(videoUrl))
            // start() is called before preparation finishes. VideoView records playing as its
            // target state and begins once it is prepared.
            start()
        }
    },
    modifier = modifier,
    update = { videoView->
        videoView.onClick {
            // Update runs again on recomposition and sets the click handler each time. The new
            // handler replaces the old one rather than adding to it.
            if(videoView.isPlaying){
                videoView.pause()
            }else{
                videoView.start()
            }
        }

    }
    )
}
