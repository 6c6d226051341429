package com.solrato.base.jpbuts;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrato.base.jpbase.JPBastApp;

/**
 * The SDK's shared preferences file, one instance per process.
 */
public final class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(JPBastApp.yApp.getSharedPreferences("jp_sp", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
