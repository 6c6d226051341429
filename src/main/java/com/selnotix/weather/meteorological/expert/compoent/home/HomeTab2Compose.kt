/*
 * Shows a short-drama draw feed from DPSdk inside a Compose tab by hosting its fragment in an
 * Android view. The factory builds a container with a fixed id, creates the draw widget from
 * parameters and swaps the widget's fragment into that container through the top activity's
 * fragment manager. Release removes whatever fragment sits in that id, so each return to the tab
 * starts from a fresh container and fragment.
 */
package com.selnotix.weather.meteorological.expert.compoent.home

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.util.GloabData

@Composable
fun HomeTab2Compose(
    modifier: Modifier = Modifier,
    mainNavi: NavController,
) {

    // The same modifier goes to both the Box and the AndroidView, so any size or padding in it
    // takes effect at both levels.
    Box (modifier = modifier){
        AndroidView(
            modifier = modifier,
            factory = {
                val fragmentContainerView = FrameLayout(it).also {
                    // The transaction below finds its container only through this id. A fixed id
                    // means only one such container can be attached in the activity at a time.
                    it.id =  R.id.fragmentid
                }
                val params: DPWidgetDrawParams = DPWidgetDrawParams.obtain()
                    .adOffset(49)
                    .titleTopMargin(40)
                    .hideClose(true, null)
                val draw = DPSdk.factory().createDraw(params)
                val fragment2 = draw.fragment2
                GloabData.topActivity?.fragmentManager?.beginTransaction()
                    ?.replace(R.id.fragmentid, fragment2)?.commit()
                fragmentContainerView
            },
            update = {

            },
            // Leaving the tab removes the feed fragment; coming back builds a new one.
            onRelease = {
                GloabData.topActivity?.fragmentManager?.run {
                    // Allowing state loss keeps the removal from throwing when release happens
                    // after the activity has saved its state.
                    findFragmentById(R.id.fragmentid)?.let { beginTransaction().remove(it).commitAllowingStateLoss() }
                }
            }
        )

    }



}
