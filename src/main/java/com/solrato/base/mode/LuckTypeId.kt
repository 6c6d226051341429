package com.solrato.base.mode

/**
 * The typeId value numbers each kind from 1 to 6, in declaration order.
 */
enum class LuckTypeId(val typeId: Int) {
    SPLASH(1),  //开屏
    VIDEOS(2), //信息流
    NATIVE(3), //原生
    INSERT(4), //插屏
    REWARD(5), //激励视频
    OTHER(6);
}
