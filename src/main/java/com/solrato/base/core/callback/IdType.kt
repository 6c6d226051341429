/*
 * Tags which identifier an IdCallback receives, e.g. AZID for the Android ID value.
 */
package com.solrato.base.core.callback

enum class IdType {
    OAID,
    IMEI,
    AZID,
    MAC,
    FINGERPRINT,
    USER_AGENT,
    FID,
    ATTRIBUTION
}
