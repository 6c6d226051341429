/*
 * Builds JPATAdInfo and JPAdError values from a luck id, filling unspecified fields with empty
 * strings, zero or the code "-1".
 */
package com.seldemex.luck.ext

import com.solrato.base.mode.JPATAdInfo
import com.solrato.base.mode.JPAdError

class YATAdInfoFactory {
    companion object {
        fun create(luckId: String): JPATAdInfo {
            return JPATAdInfo(luckId, "", "", 0.0, 0)
        }

        fun createFail(luckId: String, errorInfo: String?, code: String): JPAdError {
            return JPAdError(luckId, code, errorInfo)
        }

        /**
         * This builds the same error as the one-argument createFail; the three-argument form
         * passes code before errorInfo to JPAdError, the reverse of its own parameter order.
         */
        fun createExInfo(luckId: String): JPAdError {
            return JPAdError(luckId, "-1", "")
        }

        fun createFail(luckId: String): JPAdError {
            return JPAdError(luckId, "-1", "")
        }
    }
}
