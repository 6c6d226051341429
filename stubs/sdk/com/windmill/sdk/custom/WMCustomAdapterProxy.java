// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.custom;

import android.content.Context;

import java.util.Map;

/** Base of a custom network's init adapter; its init result goes to eventListener. */
public abstract class WMCustomAdapterProxy {
    public WMCustomEventListener eventListener;

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public final void callInitSuccess() {
        report("callInitSuccess");
    }

    public final void callInitFail(int code, String message) {
        report("callInitFail", code, message);
    }

    private void report(String callback, Object... args) {
        if (eventListener != null) eventListener.onEvent(callback, args);
    }
}
