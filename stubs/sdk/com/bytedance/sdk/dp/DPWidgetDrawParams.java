// Stand-in for the DP short-video SDK (com.bytedance.sdk.dp), which can't be had here: only the members this project calls.
package com.bytedance.sdk.dp;

import android.view.View;

/** Layout settings for the draw feed; the stand-in's feed is a single label, so they are only kept. */
public class DPWidgetDrawParams {
    int adOffset;
    int titleTopMargin;
    boolean hideClose;
    View.OnClickListener closeListener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        this.adOffset = offset;
        return this;
    }

    public DPWidgetDrawParams titleTopMargin(int margin) {
        this.titleTopMargin = margin;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        this.hideClose = hide;
        this.closeListener = listener;
        return this;
    }
}
