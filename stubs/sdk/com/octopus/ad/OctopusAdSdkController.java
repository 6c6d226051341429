// Stand-in for the Octopus ad SDK (com.octopus.ad), which can't be had here: only the members this project calls.
package com.octopus.ad;

/** Privacy controller the app subclasses; the defaults allow and supply nothing of their own. */
public abstract class OctopusAdSdkController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getOaid() {
        return "";
    }

    public String getImei() {
        return "";
    }
}
