/*
 * Once a minute, refreshes the luck data through JPOk for the given app source, version and
 * channel, then logs success.
 */
package com.solrato.base.core.job

import com.solrato.base.core.CoreSDK
import com.solrato.base.jpok.JPOk

internal object LuckSyncWorker : BaseSyncWorker(1L) {

    fun start(appSource: String, channel: String, version: String) {
        start {
            JPOk.refreshLuck(appSource, version, channel, true)
            CoreSDK.logger.debug("同步广告配置更新成功")
        }
    }

}
