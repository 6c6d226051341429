// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.models;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** What a shown ad reports about itself; the stand-in serves its ads itself, at an eCPM of 0. */
public class AdInfo {
    private final String placementId;
    private final Map<String, Object> options;
    private final String loadId = UUID.randomUUID().toString();

    /** For the stand-in's ad classes, which build one per shown ad from their request's options. */
    public AdInfo(String placementId, Map<String, ?> options) {
        this.placementId = placementId;
        this.options = options == null ? null : new HashMap<>(options);
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return "0";
    }

    /**
     * Always 0 here; the SDK reports the serving network's id.
     */
    public int getNetworkId() {
        return 0;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getCurrency() {
        return "CNY";
    }
}
