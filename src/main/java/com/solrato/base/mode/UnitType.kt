package com.solrato.base.mode

/**
 * The unit value rises with the coin size: FEN 0, JIAO 1, YUAN 2.
 */
enum class UnitType(val unit: Int) {
    FEN(0),  //分
    JIAO(1), //角
    YUAN(2); //元
}
