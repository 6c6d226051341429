/*
 * A single source of an id, delivered later through IdCallback rather than returned.
 */
package com.solrato.base.core

import com.solrato.base.core.callback.IdCallback

interface IdGetter {
    fun getId(callback: IdCallback)
}
