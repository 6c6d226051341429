/*
 * Shared constant keys and numeric ids: a mode key, four encoded type strings, and five source
 * type ids.
 */
package com.seldemex.luck.utils;

public class Constant {
    public static final String CUSTOM_MODE = "custom_mode";
    public static final String SOURCE_TYPE_T = "/2YT+9AhYX4bBBPvC0q84A==";
    public static final String KP_TYPE = "U1Nf9MTBe0yJ5K7DdZf/7g==";
    public static final String QP_TYPE = "lqOVL7SkMR0F2TIXql6Suw==";
    public static final String CP_TYPE = "HnMlXKQu2v8X4zXXkWa17w==";

    /**
     * Source type ids run from 1 to 5, one for each kind of source listed below.
     */
    public static final int SOURCE_TYPE_ID_T_S = 1;
    public static final int SOURCE_TYPE_ID_T_FULL_VIDEO = 2;//全屏视频
    public static final int SOURCE_TYPE_ID_T_NATIVE = 3;//原生模板
    public static final int SOURCE_TYPE_ID_T_FULL_INTER_VIDEO = 4;//插屏全屏
    public static final int SOURCE_TYPE_ID_T_REWARD_VIDEO = 5;//奖励视频


}
