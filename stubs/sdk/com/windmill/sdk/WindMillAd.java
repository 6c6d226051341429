// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk;

import android.content.Context;

/** The SDK entry point: a singleton that keeps the settings it is given; the stand-in serves ads without it. */
public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    private int userAge;
    private boolean adult;
    private boolean personalizedAdvertisingOn;
    private boolean debugEnable;
    private WindMillUserAgeStatus ageRestrictedStatus;
    private WindMillConsentStatus consentStatus;
    private String appId;
    private WMAdConfig config;
    private boolean started;

    private WindMillAd() {
    }

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setUserAge(int age) {
        userAge = age;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {
        ageRestrictedStatus = status;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
        consentStatus = status;
    }

    public boolean startWithAppId(Context context, String appId) {
        return startWithAppId(context, appId, null);
    }

    /** Records the app id and config; starting fails only without an app id, as nothing is fetched. */
    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        this.appId = appId;
        this.config = config;
        started = appId != null && !appId.isEmpty();
        return started;
    }
}
