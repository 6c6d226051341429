// Stand-in for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here: only the members this project calls.
package cn.vlion.ad.inland.core.init;

import android.app.Application;

import cn.vlion.ad.inland.base.util.init.VlionSdkConfig;

/** SDK entry point: init records its config and succeeds; the stand-in serves ads without it. */
public final class VlionSDk {
    private static boolean personalizedAdState;
    private static VlionSdkConfig config;

    private VlionSDk() {
    }

    public static void setPersonalizedAdState(boolean on) {
        personalizedAdState = on;
    }

    public static void init(Application application, VlionSdkConfig config) {
        VlionSDk.config = config;
    }

    public static String getSdkVersionName() {
        return "stand-in";
    }
}
