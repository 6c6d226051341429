/*
 * Every 15 minutes, fetches the tracking config for an app source, hands its events and any
 * non-empty server to TrackConfig, and logs the result.
 */
package com.solrato.base.core.job

import com.solrato.base.core.CoreSDK
import com.solrato.base.core.track.TrackConfig

internal object ConfigSyncWorker : BaseSyncWorker(15) {

    fun start(appSource: String) {
        start {
            val result = client.service.getTrackConfig(appSource)
            val data = result.apiData()
            // A null apiData skips both updates but is still logged.
            if (data != null) {
                TrackConfig.trackEvents(data.events)
                // The backend names the log server the events go to.
                if (!data.server.isNullOrEmpty()) TrackConfig.updateServer(data.server)
            }
            CoreSDK.logger.debug("同步埋点配置更新成功:$result")
        }
    }
}
