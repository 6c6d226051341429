/*
 * Converts WindMill SDK ad results and errors into JPATAdInfo and JPAdError, tagging each with the
 * caller's luckId. create copies ids, eCPM, options, load id and currency from an AdInfo and adds
 * the channel from JPSky. The error builders prefer a WindMillError's code and message, and
 * otherwise fall back to values the caller passes in or to fixed values. All methods are stateless
 * companion functions.
 */
package com.dalvitec.acndab.mode

import com.solrato.base.JPSky
import com.solrato.base.mode.JPATAdInfo
import com.solrato.base.mode.JPAdError
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class JPAdInfoFactory {

    companion object {
        fun create(luckId: String, adInfo: AdInfo?): JPATAdInfo {
            // A null AdInfo still yields a result: luckId with empty ids, 0.0 eCPM and network id
            // 0, so callers need no null check.
            if (adInfo != null) {
                val info =
                    JPATAdInfo(
                        luckId,
                        adInfo.getNetworkPlacementId(),
                        "",
                        getDouble(adInfo.geteCPM()),
                        adInfo.getNetworkId()
                    )
                info.topOnPlacementId = adInfo.getPlacementId()
                info.localExtra = adInfo.getOptions()
                info.subChannel = JPSky.getCnl()
                info.showId = adInfo.getLoadId()
                info.currency = adInfo.getCurrency()
                return info
            }
            return JPATAdInfo(luckId, "", "", 0.0, 0)
        }


        fun getDouble(eCPM: String): Double {
            return try {
                // Any parse failure becomes 0.0. For example, "12.5" gives 12.5, while "" or "abc"
                // gives 0.0.
                eCPM.toDouble()
            } catch (e: Exception) {
                0.0
            }
        }


        fun createFail(
            luckId: String,
            windMillError: WindMillError?,
            errorInfo: String?,
            code: String
        ): JPAdError {
            // When an SDK error is present it wins over errorInfo and code, and its numeric code
            // is turned into a string.
            if (windMillError != null)
                return JPAdError(
                    luckId,
                    windMillError.getErrorCode().toString(), windMillError.getMessage()
                )

            return JPAdError(
                luckId, code, errorInfo
            )
        }

        fun createExInfo(
            luckId: String,
            windMillError: WindMillError?
        ): JPAdError {
            if (windMillError != null)
                return JPAdError(
                    luckId,
                    windMillError.getErrorCode().toString(), windMillError.getMessage()
                )

            // Without an SDK error the code is "-1" and the message is empty; the two-argument
            // createFail builds the same result.
            return JPAdError(
                luckId, "-1", ""
            )
        }

        fun createFail(
            luckId: String,
            windMillError: WindMillError?
        ): JPAdError {
            if (windMillError != null)
                return JPAdError(
                    luckId,
                    windMillError.getErrorCode().toString(), windMillError.getMessage()
                )

            return JPAdError(
                luckId, "-1", ""
            )
        }
    }
}
