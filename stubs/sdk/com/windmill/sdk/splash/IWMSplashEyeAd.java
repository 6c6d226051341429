// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.splash;

/** The splash "eye" (small window after close); the stand-in never makes one and passes null. */
public interface IWMSplashEyeAd {
}
