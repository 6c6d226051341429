/*
 * Checks runtime permissions against JPBastApp.yApp through ContextCompat. The varargs form
 * returns true only when every permission is granted and stops at the first one that is denied.
 */
package com.solrato.base.jpbuts;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.solrato.base.jpbase.JPBastApp;

public final class PermissionUtils {

    /**
     * @param permissions 权限
     * @return 权限是否拿到
     */
    public static boolean isGranted(final String... permissions) {
        // An empty list has nothing to check, so it returns true.
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param permission 权限
     * @return 是否有权限
     */
    private static boolean isGranted(final String permission) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(JPBastApp.yApp, permission);
    }
}
