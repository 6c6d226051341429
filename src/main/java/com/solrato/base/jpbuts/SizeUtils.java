package com.solrato.base.jpbuts;

import android.content.res.Resources;

public final class SizeUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating: 10 dp at density 2.625 is 26.25, plus 0.5 gives 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
