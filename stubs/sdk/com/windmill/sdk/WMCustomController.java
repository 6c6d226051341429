// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk;

import android.location.Location;

/** Privacy controller the app subclasses; the defaults allow and supply nothing of their own. */
public abstract class WMCustomController {
    public boolean isCanUseLocation() { return true; }

    public Location getLocation() { return null; }

    public boolean isCanUsePhoneState() { return true; }

    public String getDevImei() { return null; }

    public boolean isCanUseAndroidId() { return true; }

    public String getAndroidId() { return null; }

    public boolean isCanUseWifiState() { return true; }

    public String getMacAddress() { return null; }

    public boolean isCanUseWriteExternal() { return true; }

    public String getDevOaid() { return null; }

    public boolean isCanUseAppList() { return true; }

    public boolean isCanUsePermissionRecordAudio() { return true; }
}
