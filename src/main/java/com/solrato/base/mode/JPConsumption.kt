/*
 * Holds one consumption record. Only amount must be given; every other field has a default and can
 * be set later.
 */
package com.solrato.base.mode

class JPConsumption(
    var amount: String,
    var act_cd: String? = "",
    var fin_cnt: String? = "",
    var product_value: String? = ""
) {
    var product_id: String? = ""
    var launch_plan_id: String? = ""
    var product_name: String? = ""
    var desc: String? = ""
    var biz_id: String? = ""
}
