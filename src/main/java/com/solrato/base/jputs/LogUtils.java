/*
 * Writes error-level log entries only when JPConfig.isLogDebug is on. Messages longer than 3072
 * characters are split into numbered pieces with suffixes -0, -1 and so on. One overload uses the
 * fixed TAG and the other takes a caller-supplied tag.
 */
package com.solrato.base.jputs;

import android.util.Log;

import com.solrato.base.data.JPConfig;

public class LogUtils {
    public static final String TAG = "YLogUtils";

    public static void e(String msg) { //信息太长,分段打印
        if (!JPConfig.isLogDebug()) {
            return;
        }
        int logSize = 3072;
        if (msg.length() <= logSize) {
            Log.e(TAG, msg);
            return;
        }
        int i = 0;
        // A 7000-character message prints as -0 (3072 characters), -1 (3072 characters) and, after
        // the loop, -2 (856 characters).
        while (msg.length() > logSize) {
            String logContent = msg.substring(0, logSize);
            msg = msg.substring(logSize);
            Log.e(TAG + "-" + i + ":", logContent);
            i = i + 1;
        }
        Log.e(TAG + "-" + i + ":", msg);

    }


    /**
     * 日志打印
     * <p>
     * tag：自定义tag
     * msg: 打印内容
     */
    public static void e(String tag, String msg) {
        if (!JPConfig.isLogDebug()) {
            return;
        }
        int logSize = 3072;
        // Short messages keep the plain tag with no piece suffix; a null msg throws here when
        // logging is on.
        if (msg.length() <= logSize) {
            Log.e(tag, msg);
            return;
        }
        int i = 0;
        while (msg.length() > logSize) {
            String logContent = msg.substring(0, logSize);
            msg = msg.substring(logSize);
            Log.e(tag + "-" + i + ":", logContent);
            i = i + 1;
        }
        Log.e(tag + "-" + i + ":", msg);
    }
}
