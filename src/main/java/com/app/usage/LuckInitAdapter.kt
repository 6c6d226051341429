/*
 * A factory that also carries its platform name, used as the lookup key, and an init step.
 */
package com.app.usage

import android.content.Context

interface LuckInitAdapter : LuckFactory {
    fun name(): String
    fun init(ctx: Context, params: Map<String, String>)
}
