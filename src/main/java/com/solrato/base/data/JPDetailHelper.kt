/*
 * Looks up JPBean entries in JPLuck.conf.appLuck.
 */
package com.solrato.base.data

import com.solrato.base.mode.JPBean

object JPDetailHelper {

    /**
     * Returns the first bean whose positionId matches.
     */
    fun findXBeanByPositionId(positionId: String): JPBean? {
        return JPLuck.conf.appLuck.firstOrNull { it.positionId == positionId }
    }

    fun findByType(luckTypeId: Int): JPBean? {
        // Picks randomly among beans with this type, and returns null if none match.
        return JPLuck.conf.appLuck.filter { it.luckTypeId == luckTypeId }.randomOrNull()
    }

}
