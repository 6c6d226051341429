/*
 * Holds settings passed in with an Application and a source string. Every other property is
 * mutable and nullable with a default, and callers assign it after construction.
 */
package com.solrato.base.mode

import android.app.Application

class JPConfigs(val application: Application, val appSource: String) {
    var appChannel: String? = ""
    var appPackage: String? = ""
    var appType: Int? = 0
    var appVersion: String? = ""
    var appUid: String? = ""
    var platform: String? = ""
    var env: Int? = 1
    var isLogDebug: Boolean? = false
    var clazzName: String? = ""
    var blackAppType: String? = ""
    var oaid: String? = ""
    var userId: String? = ""
    var smKey: String? = ""
    var TDPartnerCode: String? = ""
    var buglyAppId: String? = ""
    var TDappName: String? = ""
    var TDappKey: String? = ""
    /**
     * Starts as null, unlike the other settings, so no UnitType is set until a caller assigns one.
     */
    var unit: UnitType? = null
    var adxMode: String? = ""
    var adSdk: String? = "1"
    var url: String? = ""
}
