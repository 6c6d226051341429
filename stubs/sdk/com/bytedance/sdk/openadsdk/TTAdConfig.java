// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the members this project calls.
package com.bytedance.sdk.openadsdk;

/** The settings TTAdSdk.init receives; only the app id affects what start reports. */
public class TTAdConfig {
    private final String appId;
    private final boolean supportMultiProcess;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        supportMultiProcess = b.supportMultiProcess;
    }

    String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
