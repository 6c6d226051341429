/*
 * Gson-mapped scene configuration; each property reads the JSON key named in its SerializedName
 * annotation, with empty defaults.
 */
package com.solrato.base.mode

import com.google.gson.annotations.SerializedName

/**
 * 场景配置
 */
class YSceneBean {
    @SerializedName("tab")
    var tab: String = ""

    @SerializedName("onoff")
    var onoff: String = ""

    @SerializedName("valueStr")
    var valueStr: String = ""

    @SerializedName("valueConfigList")
    val valueConfigList: List<ValueConfig> = emptyList()
}
