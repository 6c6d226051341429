// Stand-in for the DJX drama SDK (com.bytedance.sdk.djx), which can't be had here: only the members this project calls.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    private final boolean debug;

    private DJXSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig(debug);
        }
    }
}
