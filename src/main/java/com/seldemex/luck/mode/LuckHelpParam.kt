package com.seldemex.luck.mode

import android.content.Context

/**
 * What an ad SDK needs to start: the context and the app's id and key on that platform.
 */
class LuckHelpParam(val context: Context, val appId: String, val appKey: String)
