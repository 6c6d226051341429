// Stand-in for the Octopus ad SDK (com.octopus.ad), which can't be had here: only the members this project calls.
package com.octopus.ad;

import android.content.Context;

/** SDK entry point: init records its arguments and succeeds; the stand-in serves ads without it. */
public final class Octopus {
    // Shared by the ad classes: the fixed bid every fill carries, and the load error for no slot id.
    static final int PRICE = 100;
    static final int ERROR_EMPTY_SLOT = 40001;

    private static String appId;
    private static OctopusAdSdkController controller;
    private static boolean downloadDirect;
    private static boolean limitPersonalAds;

    private Octopus() {
    }

    public static void init(Context context, String appId, OctopusAdSdkController controller) {
        Octopus.appId = appId;
        Octopus.controller = controller;
    }

    public static void setIsDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
