package com.solrato.base.data

import com.google.gson.annotations.SerializedName

/**
 * The login answer; token is what JPSky.setUserId sends back as the token header.
 */
data class TokenBean(
    @SerializedName("token") var token: String = "",
)
