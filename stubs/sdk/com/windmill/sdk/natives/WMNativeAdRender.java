// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

/** The app's layout for a self-rendered native ad: it makes the view, then fills it from the ad. */
public interface WMNativeAdRender<T> {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, T ad);
}
