/*
 * Shows a toast with the given text, short or long, through the static JPBastApp.yApp context.
 */
package com.solrato.base.jpbuts;

import android.widget.Toast;

import com.solrato.base.jpbase.JPBastApp;

public final class ToastUtils {

    /**
     * Toast 短时间显示
     */
    public static void showShort(String text) {
        // Needs JPBastApp.yApp set before any call.
        Toast.makeText(JPBastApp.yApp, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast 长时间显示
     */
    public static void showLong(String text) {
        Toast.makeText(JPBastApp.yApp, text, Toast.LENGTH_LONG).show();
    }

}
