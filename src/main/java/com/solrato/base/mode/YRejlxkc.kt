/*
 * Holds payment request parameters: amount and pay channel are set at construction, the rest are
 * optional nullable strings defaulting to empty.
 */
package com.solrato.base.mode

/**
 * 支付参数
 * */
class YRejlxkc(
    var amount: String, //价格
    var pay_channel: RejlxkcTypeId //支付渠道
) {
    var act_cd: String? = "" //活动code
    var launch_link_id: String? = ""
    var launch_plan_id: String? = ""
    var product_id: String? = ""
    var product_name: String? = ""
    var product_value: String? = ""
    var desc: String? = ""
    var biz_id: String? = ""
}
