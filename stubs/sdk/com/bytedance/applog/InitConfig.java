// Stand-in for the AppLog SDK (com.bytedance.applog), which can't be had here: only the members this project calls.
package com.bytedance.applog;

/** Holds what the app sets; AppLog.init only records it. */
public class InitConfig {
    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean autoStart;
    private boolean logEnable;
    private ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    String getAppId() {
        return appId;
    }

    boolean isLogEnable() {
        return logEnable;
    }

    ILogger getLogger() {
        return logger;
    }
}
