/*
 * Returns the screen width in pixels, read from the display metrics of the given context's
 * resources.
 */
package com.seldemex.luck.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeUtil {
    /**
     * 获取屏幕宽度(PX)
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics outMetrics = ctx.getResources().getDisplayMetrics();// 获取当前屏幕的宽度
        return outMetrics.widthPixels;
    }
}
