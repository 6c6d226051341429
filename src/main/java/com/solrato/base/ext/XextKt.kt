/*
 * String extensions that encrypt and decrypt text, parse JSON through GUtils, turn comma lists
 * into integers, and look up a per-manufacturer on/off flag; getList takes its comma list from a
 * given value or from a stored string.
 */
@file:JvmName("XextKt")

package com.solrato.base.ext

import com.google.gson.reflect.TypeToken
import com.solrato.base.core.utils.GUtils
import com.solrato.base.jpbuts.DeviceUtils
import com.solrato.base.jputs.JPAESEncrypt
import com.solrato.base.jputs.JPMmkvUtils

/**
 * Both directions go through JPAESEncrypt, so decode only undoes text made by encode; text it
 * can't decode gives "", which no configured position id matches.
 */
fun String.encode(): String = JPAESEncrypt.encode(this)
fun String.decode(): String = JPAESEncrypt.decode(this) ?: ""

/**
 * The !! makes a null parse result throw NullPointerException instead of returning null.
 */
fun <T> String.toObject(typeToken: TypeToken<T>): T {
    return GUtils.parse(this, typeToken)!!
}

fun <T> String.toObject(clazz: Class<T>): T {
    return GUtils.parse(this, clazz)!!
}

/**
 * Each piece must be a plain integer, so "1,5,30" gives [1, 5, 30], while a blank piece or spaces
 * make toInt throw NumberFormatException.
 */
fun String.encodeFormat(): List<Int> {
    val result = this.split(",").toTypedArray()
    val list = mutableListOf<Int>()
    result.forEach {
        list.add(it.toInt())
    }
    return list
}

/**
 * The receiver holds name,flag pairs joined by "|". The first pair whose name matches the
 * normalized maker (ignoring case) decides, and a flag of 1 means true. On an unlisted maker
 * "OTHER,1" gives true, and no match gives false.
 */
fun String.encodeFormatS(): Boolean {
    var manufacturer = DeviceUtils.getManufacturer().uppercase()
    when (manufacturer) {
        "XIAOMI" -> {}
        "OPPO" -> {}
        "VIVO" -> {}
        "HUAWEI", "HONOR" -> {
            manufacturer = "HUAWEI"
        }

        else -> {
            manufacturer = "OTHER"
        }
    }
    val list = this.split("|")
    list.forEach {
        val channel = it.split(",")
        if (channel.size > 1) {
            if (manufacturer.equals(channel[0], true)) {
                return channel[1].toInt() == 1
            }
        }
    }
    return false
}

/**
 * A null or empty key uses value, otherwise the stored string is read, and a null in the chosen
 * source throws.
 */
fun getList(strKey: String?, value: String?): List<Int> {
    val result = if (strKey.isNullOrEmpty()) {
        value!!
    } else {
        JPMmkvUtils.getString(strKey)!!
    }
    return result.encodeFormat()
}
