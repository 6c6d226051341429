package com.dalvitec.acndab.ads.standard.render

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRender

/**
 * Layout for self-rendered native ads: a plain labelled view that the SDK binds the ad to.
 */
class NativeAdDemoRender : WMNativeAdRender<WMNativeAdData> {

    override fun createView(context: Context, adPatternType: Int): View = TextView(context).apply {
        text = "广告"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#FF2E2F31"))
        // The minimum height is 60dp in pixels. At a density of 3.0 this is 180px.
        minHeight = (context.resources.displayMetrics.density * 60).toInt()
    }

    // The view shows no ad text of its own, so there is nothing to fill in.
    override fun renderAdView(view: View, ad: WMNativeAdData) {}
}
