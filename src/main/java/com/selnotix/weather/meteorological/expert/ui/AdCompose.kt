/*
 * Compose wrappers that host SDK ad views inside an Android FrameLayout, plus two plain functions
 * that show ads on the current top activity. Each composable builds its container in the
 * AndroidView factory and passes it to an ad call in the update block. Each also records the
 * measured size through onSizeChanged. Every call here reads GloabData.topActivity with !!, so it
 * throws if no top activity has been set.
 */
package com.selnotix.weather.meteorological.expert.ui

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.seldemex.luck.ext.showAdvertisement
import com.seldemex.luck.ext.showInterstitial
import com.seldemex.luck.ext.showSplashAd
import com.seldemex.luck.ext.showXNAd
import kotlin.math.min

/**
 * onClose runs both when the splash ad finishes and when noReview fires, so callers get one signal
 * for either exit.
 */
@Composable
fun AdSplashCompose(modifier: Modifier = Modifier.fillMaxHeight().fillMaxWidth(),onClose: (() -> Unit) = {}){
    var splashWidth by remember { mutableStateOf(0) }
    var splashHeight by remember { mutableStateOf(0) }

    AndroidView(factory = {
                          FrameLayout(it).apply {
                              layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                              id = R.id.fragmentid
                          }
    },modifier=modifier.onSizeChanged {
        splashWidth = it.width
        splashHeight = it.height
    }, update = {
        splashAdContainer ->
        showSplashAd(GloabData.topActivity!!,viewGroup =splashAdContainer, adFinished ={
            onClose()
        } , noReview = {onClose()})
    })
}


/**
 * The padding, corner and colour parameters only shape the default modifier. Passing a modifier
 * replaces all of it, and those parameters then have no effect.
 */
@Composable
fun AdBannerCompose(horizontalPadding:Dp=16.dp,cornerRadius:Dp=16.dp,backgroundColor:Color=Color.Transparent,modifier: Modifier = Modifier.padding(horizontal = horizontalPadding,vertical=0.dp).fillMaxWidth().background(color=backgroundColor).clip(shape=RoundedCornerShape(cornerRadius))){
    var bannerWidth by remember { mutableStateOf(0) }
    var bannerHeight by remember { mutableStateOf(0) }
    // The cap is 240 dp in pixels, as the height it is compared with is; on a density of 2 that is
    // 480 px.
    var maxBannerHeight = 240.dp

    AndroidView(factory = {
        FrameLayout(it).apply {
            // Height starts as WRAP_CONTENT and is only overridden in update once a measured
            // height is known.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            id = R.id.fragmentid
        }
    },modifier=modifier.onSizeChanged {
        bannerWidth = it.width
        bannerHeight = it.height
    }, update = {
        bannerAdContainer ->
        if(bannerHeight!=0) {
            val layoutParams = bannerAdContainer.layoutParams
            // With density 3 the cap is 720 px, so a measured 900 px becomes 720 and a measured
            // 500 px stays 500.
            layoutParams.height = min(bannerHeight.toFloat(),maxBannerHeight.value * bannerAdContainer.resources.displayMetrics.density).toInt()
            bannerAdContainer.layoutParams = layoutParams
        }
        showXNAd(GloabData.topActivity!!,viewGroup =bannerAdContainer)
    })
}

/**
 * Shortcut for the library call that always passes false along with the given block, which
 * receives a String.
 */
fun showAdvertisement(block: ((String) -> Unit)){
    showAdvertisement(GloabData.topActivity!!,false,block)
}

/**
 * Shows an interstitial on the current top activity.
 */
fun showInterstitial(){
    showInterstitial(GloabData.topActivity!!)
}
