/*
 * No-op IdCallback that ignores every id, type and cache flag.
 */
package com.solrato.base.core.callback

object DefaultIdCallback : IdCallback {

    override fun onId(id: String, idType: IdType, cache: Boolean) {

    }
}
