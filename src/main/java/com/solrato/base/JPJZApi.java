/*
 * Process-wide singleton that holds the current Activity and forwards switch requests to JPSky.
 * The short reqYSwitch relies on settings stored earlier, while the long form stores the
 * application and app settings first and then makes the same request.
 */
package com.solrato.base;

import android.app.Activity;
import android.app.Application;

import com.solrato.base.jpok.JPSwitchCallBack;

public class JPJZApi {
    /**
     * Public field, so it can be written directly as well as through the setter; nothing here
     * clears it.
     */
    public Activity currentActivity;

    private static JPJZApi mInstance;

    /**
     * The method is synchronized, so at most one instance is ever created.
     */
    public static synchronized JPJZApi getInstance() {
        if (mInstance == null) {
            synchronized (JPJZApi.class) {
                if (mInstance == null) {
                    mInstance = new JPJZApi();
                }
            }
        }

        return mInstance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }


    public void reqYSwitch(int luckType, JPSwitchCallBack callBack, long timeout) {
        JPSky.reqYSwitch(luckType, callBack, timeout);
    }

    public void reqYSwitch(Application application,
                           String appSource, String cnl,
                           String CurrentVersion, int env, long timeOut,
                           int luck_type, JPSwitchCallBack callback) {
        JPSky.reqYSwitch(application, appSource, cnl, CurrentVersion, env, timeOut, luck_type, callback);
    }
}
