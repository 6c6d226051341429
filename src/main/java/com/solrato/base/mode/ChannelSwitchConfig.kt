/*
 * Holds the platform codes read from the JSON key launchCds, defaulting to empty.
 */
package com.solrato.base.mode

import com.google.gson.annotations.SerializedName

class ChannelSwitchConfig {
    @SerializedName("launchCds")
    var platforms: List<String> = emptyList()
}
