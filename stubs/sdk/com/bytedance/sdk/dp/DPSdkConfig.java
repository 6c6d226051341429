// Stand-in for the DP short-video SDK (com.bytedance.sdk.dp), which can't be had here: only the members this project calls.
package com.bytedance.sdk.dp;

import android.app.Application;

/** The settings DPSdk.init receives; the stand-in only records them. */
public class DPSdkConfig {
    private DPSdkConfig() {
    }

    public static class Builder {
        private boolean debug;
        private boolean disableABTest;
        private boolean newUser;
        private LuckConfig luckConfig;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder disableABTest(boolean disable) {
            this.disableABTest = disable;
            return this;
        }

        public Builder newUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public Builder luckConfig(LuckConfig luckConfig) {
            this.luckConfig = luckConfig;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig();
        }
    }

    public static class LuckConfig {
        private Application application;
        private boolean enableLuck;

        public LuckConfig application(Application application) {
            this.application = application;
            return this;
        }

        public LuckConfig enableLuck(boolean enable) {
            this.enableLuck = enable;
            return this;
        }
    }
}
