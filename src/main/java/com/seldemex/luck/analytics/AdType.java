/*
 * Converts the integer ad type constants used by the request code into LuckTypeId values. Any
 * value that matches none of them becomes OTHER.
 */
package com.seldemex.luck.analytics;

import com.seldemex.luck.utils.Constant;
import com.solrato.base.mode.LuckTypeId;

public class AdType {

    /**
     * Example: SOURCE_TYPE_ID_T_FULL_INTER_VIDEO returns INSERT, even though LuckSource builds
     * both full-screen video types with createVideo.
     */
    public static LuckTypeId getTypeName(int type) {
        if (type == Constant.SOURCE_TYPE_ID_T_FULL_VIDEO) {
            return LuckTypeId.VIDEOS;
        } else if (type == Constant.SOURCE_TYPE_ID_T_S) {
            return LuckTypeId.SPLASH;
        } else if (type == Constant.SOURCE_TYPE_ID_T_FULL_INTER_VIDEO) {
            return LuckTypeId.INSERT;
        } else if (type == Constant.SOURCE_TYPE_ID_T_REWARD_VIDEO) {
            return LuckTypeId.REWARD;
        } else if (type == Constant.SOURCE_TYPE_ID_T_NATIVE) {
            return LuckTypeId.NATIVE;
        }

        return LuckTypeId.OTHER;
    }
}
