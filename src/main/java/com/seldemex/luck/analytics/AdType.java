package com.seldemex.luck.analytics;

import com.solrato.base.mode.LuckTypeId;

public class AdType {

    /**
     * This maps the numeric type ids 1 to 5 to LuckTypeId values. Any other number gives OTHER.
     */
    public static LuckTypeId getTypeName(int type) {
        if (type == 2) {
            return LuckTypeId.VIDEOS;
        } else if (type == 1) {
            return LuckTypeId.SPLASH;
        } else if (type == 4) {
            return LuckTypeId.INSERT;
        } else if (type == 5) {
            return LuckTypeId.REWARD;
        } else if (type == 3) {
            return LuckTypeId.NATIVE;
        }

        return LuckTypeId.OTHER;
    }
}
