// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk;

public enum WindMillConsentStatus {
    ACCEPT
}
