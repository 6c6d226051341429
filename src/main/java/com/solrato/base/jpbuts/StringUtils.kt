package com.solrato.base.jpbuts

import android.text.TextUtils

/**
 * Thin wrapper so Kotlin and Java callers share one emptiness check; whitespace-only strings count
 * as non-empty.
 */
object StringUtils {
    /**
     * 判断字符串是否为 {@code null} 或空串
     *
     * @param str 待校验字符串
     * @return true: null 或长度为 0；false: 不为 null 且长度大于 0
     */
    @JvmStatic
    fun isEmpty(str: String?): Boolean {
        return TextUtils.isEmpty(str)
    }

}
