/*
 * Describes one ad request (platform, id, ad type and position) and is Parcelable so it can be
 * passed between Android components.
 */
package com.app.usage

import android.os.Parcel
import android.os.Parcelable

import com.solrato.base.mode.JPBean
import com.solrato.base.mode.LuckTypeId

data class LuckParam(
    /** 平台 */
    var source: String,
    /** 项目id */
    val luckId: String,
    /** 广告类型 */
    val luckTypeId: LuckTypeId,
    /** 广告位置 */
    val positionId: String
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel; the enum is written by
     * its name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(luckId)
        parcel.writeString(luckTypeId.name)
        parcel.writeString(positionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LuckParam> {
            // A null string read here throws, and enumValueOf throws if the stored name matches no
            // LuckTypeId constant.
            override fun createFromParcel(parcel: Parcel): LuckParam = LuckParam(
                parcel.readString()!!,
                parcel.readString()!!,
                enumValueOf(parcel.readString()!!),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<LuckParam?> = arrayOfNulls(size)
        }

        /**
         * Builds a request from a JPBean; a null luckSource or positionId throws
         * NullPointerException.
         */
        fun create(bean: JPBean): LuckParam =
            LuckParam(
                bean.luckSource!!,
                bean.luckId,
                bean.mluckTypeId,
                bean.positionId!!
            )
    }
}
