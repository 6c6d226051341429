/*
 * Describes one ad placement as Gson-mapped JSON. Each property names its JSON key explicitly
 * through SerializedName. The constructor takes a required LuckTypeId, and the init block copies
 * its typeId into the plain integer luckTypeId.
 */
package com.solrato.base.mode

import com.google.gson.annotations.SerializedName

open class JPBean(

    @SerializedName("mluckTypeId")
    var mluckTypeId: LuckTypeId,

    @SerializedName("luckId")
    var luckId: String = "",

    ) {

    @SerializedName("luckSource")
    var luckSource: String? = ""

    @SerializedName("weight")
    var weight: String? = ""

    @SerializedName("height")
    var height: Int? = 0

    @SerializedName("positionId")
    var positionId: String? = ""

    @SerializedName("positionName")
    var positionName: String? = ""

    @SerializedName("luckSize")
    var luckSize: String? = ""

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this -1 is set
     * first. The init block below then overwrites it.
     */
    @SerializedName("luckTypeId")
    var luckTypeId: Int = -1

    @SerializedName("luckTypeName")
    var luckTypeName: String? = ""

    @SerializedName("luckAppId")
    var luckAppId: String? = ""

    /**
     * Unlike luckTypeId, nothing in this class sets this field, so it keeps -1 unless assigned.
     */
    @SerializedName("extLuckTypeId")
    var extLuckTypeId: Int = -1

    @SerializedName("extLuckTypeName")
    var extLuckTypeName: String? = ""

    @SerializedName("extLuckId")
    var extLuckId: String? = ""

    @SerializedName("extLuckAppId")
    var extLuckAppId: String? = ""

    @SerializedName("ext1")
    var ext1: String? = ""

    @SerializedName("ext2")
    var ext2: String? = ""

    @SerializedName("ext3")
    var ext3: String? = ""

    @SerializedName("adScene")
    var adScene: String? = ""

    @SerializedName("adIfInner")
    var adIfInner: Boolean? = false

    /**
     * Keeps luckTypeId equal to mluckTypeId.typeId only at construction. Later changes to either
     * property are not mirrored to the other.
     */
    init {
        this.luckTypeId = mluckTypeId.typeId
    }
}
