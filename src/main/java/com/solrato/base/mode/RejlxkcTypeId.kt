/*
 * Lists two pay channels, each carrying its own name as pay_channel.
 */
package com.solrato.base.mode

enum class RejlxkcTypeId(val pay_channel: String?) {
    ALIPAY("ALIPAY"),  //支付宝
    WECHAT("WECHAT"); //微信

}
