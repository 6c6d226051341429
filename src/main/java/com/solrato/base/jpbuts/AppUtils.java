/*
 * Reads the label, version name, version code and PackageInfo from the PackageManager of
 * JPBastApp.yApp, either for this app or for a named package. JPBastApp.yApp must be set first;
 * otherwise every method except isSpace throws a NullPointerException. A package that is not found
 * gives "" or -1 instead of an exception.
 */
package com.solrato.base.jpbuts;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solrato.base.jpbase.JPBastApp;

public final class AppUtils {

    public static String getAppName() {
        return getAppName(JPBastApp.yApp.getPackageName());
    }


    public static String getAppName(String packageName) {
        // A null or blank package name returns "" without asking the PackageManager.
        if (AppUtils.isSpace(packageName)) return "";
        try {
            PackageManager pm = JPBastApp.yApp.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // A null PackageInfo gives null here, while a package that is not found gives "", so
            // callers see two different empty results.
            return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppVersionName() {
        return getAppVersionName(JPBastApp.yApp.getPackageName());
    }

    public static String getAppVersionName(String packageName) {
        if (AppUtils.isSpace(packageName)) return "";
        try {
            PackageManager pm = JPBastApp.yApp.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode() {
        return getAppVersionCode(JPBastApp.yApp.getPackageName());
    }

    public static int getAppVersionCode(String packageName) {
        // -1 stands for an unknown version, whether the name is blank or the package is not found.
        if (AppUtils.isSpace(packageName)) return -1;
        try {
            PackageManager pm = JPBastApp.yApp.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Unlike the other methods, this one prints nothing when the package is not found and simply
     * returns null.
     */
    public static PackageInfo getPackageInfo() {
        try {
            return JPBastApp.yApp.getPackageManager().getPackageInfo(JPBastApp.yApp.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Example: null, "" and "  " all give true, while " a" gives false at its first non-whitespace
     * character.
     */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
