/*
 * A cash-out record with three required strings; desc and bizId are set later.
 */
package com.solrato.base.mode

class UserCashOut(var amount: String, var actCd: String, var finCnt: String) {
    var desc: String? = ""
    var bizId: String? = ""
}
