// Stand-in for the AppLog SDK (com.bytedance.applog), which can't be had here: only the members this project calls.
package com.bytedance.applog;

import android.content.Context;

/** Records its settings and sends nothing anywhere. */
public final class AppLog {
    private static volatile boolean encryptAndCompress;
    private static volatile InitConfig config;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        // The logger only hears from the SDK when logging is on, so the app's routing can be seen.
        if (initConfig.isLogEnable() && initConfig.getLogger() != null) {
            initConfig.getLogger().log("AppLog init appId=" + initConfig.getAppId(), null);
        }
    }
}
