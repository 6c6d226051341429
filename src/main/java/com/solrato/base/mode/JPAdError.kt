/*
 * Bundles an ad error's id, code and message with optional platform details.
 */
package com.solrato.base.mode

class JPAdError(
    var luckId: String?, var code: String?, var errorInfo: String?,
) {


    /**
     * Unlike the three constructor values, this stays null until a caller assigns it.
     */
    var platformCode: String? = null
    var platformMSG: String? = null
}
