/*
 * Static wrappers over Android's Log that print at a fixed priority, with the default tag or the
 * caller's tag, and only when JPConfig.isLogDebug() is true. Each short method maps to one
 * priority constant and calls log.
 */
package com.solrato.base.jpbuts;

import android.util.Log;

import com.solrato.base.data.JPConfig;

/**
 * Level of logcat, in descending priority:
 *
 *
 *   - VERBOSE
 *   - DEBUG
 *   - INFO
 *   - WARNING
 *   - ERROR
 *   - ASSERT
 *
 */
public final class LogUtils {
    /**
     * Default tag for the methods that take no tag of their own.
     */
    private static final String TAG = "jljzSDK";

    public static final int V = Log.VERBOSE;
    public static final int D = Log.DEBUG;
    public static final int I = Log.INFO;
    public static final int W = Log.WARN;
    public static final int E = Log.ERROR;
    public static final int A = Log.ASSERT;

    public static void v(String msg) {
        log(V, TAG, msg);
    }

    public static void vTag(String tag, String msg) {
        log(V, tag, msg);
    }

    public static void d(String msg) {
        log(D, TAG, msg);
    }

    public static void dTag(String tag, String msg) {
        log(D, tag, msg);
    }

    public static void i(String msg) {
        log(I, TAG, msg);
    }

    public static void iTag(String tag, String msg) {
        log(I, tag, msg);
    }

    public static void w(String msg) {
        log(W, TAG, msg);
    }

    public static void wTag(String tag, String msg) {
        log(W, tag, msg);
    }

    public static void e(String msg) {
        log(E, TAG, msg);
    }

    public static void eTag(String tag, String msg) {
        log(E, tag, msg);
    }

    public static void a(String msg) {
        log(A, TAG, msg);
    }

    public static void aTag(String tag, String msg) {
        log(A, tag, msg);
    }

    /**
     * Public, so any priority value given here goes straight to Log.println; when debug logging is
     * off, nothing is printed.
     */
    public static void log(int priority, String tag, String msg) {
        if (JPConfig.isLogDebug()) {
            Log.println(priority, tag, msg);
        }
    }
}
