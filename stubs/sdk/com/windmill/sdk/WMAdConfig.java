// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk;

/** Start-up options; only the privacy controller is used by the project. */
public class WMAdConfig {
    private final WMCustomController customController;

    private WMAdConfig(WMCustomController customController) {
        this.customController = customController;
    }

    public static class Builder {
        private WMCustomController customController;

        public Builder customController(WMCustomController controller) {
            customController = controller;
            return this;
        }

        public WMAdConfig build() {
            return new WMAdConfig(customController);
        }
    }
}
