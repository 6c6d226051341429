/*
 * Holds the process Application in a static field; AppUtils and PermissionUtils read it and JPSky
 * sets it.
 */
package com.solrato.base.jpbase;

import android.app.Application;

public class JPBastApp {

    public static Application yApp;

    public static void initApp(Application application) {
        yApp = application;
    }

}
