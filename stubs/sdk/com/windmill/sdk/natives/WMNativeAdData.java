// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * One loaded native ad. It is an express ad: render() builds a plain "广告" view and reports
 * render success (with the view, for the app to place) then exposure. connectAdToView also works,
 * for the self-render path: the app's WMNativeAdRender builds the view into the container.
 */
public class WMNativeAdData {
    // The stand-in has a single, image-like pattern to hand to WMNativeAdRender.createView.
    private static final int AD_PATTERN_TYPE = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    final String placementId;
    private final Map<String, Object> options;
    private NativeAdInteractionListener listener;

    WMNativeAdData(Context context, String placementId, Map<String, Object> options) {
        this.context = context;
        this.placementId = placementId;
        this.options = options;
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always true in this stub; the SDK answers per ad, since its ads may also be self-rendered.
     */
    public boolean isExpressAd() {
        return true;
    }

    public void render() {
        WMNativeAd.shown(this);
        AdInfo info = new AdInfo(placementId, options);
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        post(() -> listener.onADRenderSuccess(info, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        post(() -> listener.onADExposed(info));
    }

    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender<WMNativeAdData> render) {
        WMNativeAd.shown(this);
        View view = render.createView(activity, AD_PATTERN_TYPE);
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view);
        // No render success here: that callback hands over a view for the app to add, and this
        // one already sits in the container.
        post(() -> listener.onADExposed(new AdInfo(placementId, options)));
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
