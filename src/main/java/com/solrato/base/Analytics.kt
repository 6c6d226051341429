/*
 * Wraps JinpingAnalytics for event tracking. Initialization resolves the tracking host through
 * JPApiConstants and passes it with the Context to JinpingAnalytics.init. Each tracking method
 * forwards its arguments unchanged. The two-argument initSdk first stores the unit under
 * "analytice_unit" in MMKV, with 0 when no unit is given, and then runs the plain initialization.
 * Call initSdk before the tracking methods, because they go straight to JinpingAnalytics without
 * checking that it was initialized.
 */
package com.solrato.base

import android.content.Context

import com.solrato.base.jpapi.JPApiConstants
import com.solrato.base.jpapi.TRACK_URL
import com.solrato.base.jpbase.JinpingAnalytics
import com.solrato.base.jpbuts.LogUtils
import com.solrato.base.jputs.JPMmkvUtils
import com.solrato.base.mode.GamePass
import com.solrato.base.mode.JPConsumption
import com.solrato.base.mode.UnitType
import com.solrato.base.mode.UserCashOut
import com.solrato.base.mode.YRejlxkc

import org.json.JSONException

object Analytics {

    fun initSdk(
        context: Context,
    ) {
        LogUtils.d("数据埋点开始初始化")
        // The host is resolved from the TRACK_URL key on every init and logged afterwards, so the
        // log shows which endpoint init received.
        val host = JPApiConstants.getHost(TRACK_URL)
        JinpingAnalytics.init(context, host)
        LogUtils.d("数据埋点初始化成功 $host")
    }


    fun initSdk(
        context: Context,
        unit: UnitType?,
    ) {
        // Storing 0 for a null unit overwrites any unit saved earlier, so a later call without a
        // unit resets the stored value.
        if (unit != null) {
            JPMmkvUtils.set("analytice_unit", unit.unit)
        } else {
            JPMmkvUtils.set("analytice_unit", 0)
        }
        initSdk(context)
    }

    /**
     * The declared JSONException matters to Java callers; Kotlin callers are not forced to catch
     * it.
     */
    @Throws(JSONException::class)
    fun user_bind_wechat(open_id: String, unionid: String) {
        JinpingAnalytics.bindWechat(open_id, unionid)
    }

    @Throws(JSONException::class)
    fun trackPermission(trackPermission: String) {
        JinpingAnalytics.trackPermission(trackPermission)
    }

    @Throws(JSONException::class)
    fun trackRiskDetector(riskDetector: String) {
        JinpingAnalytics.trackRiskDetector(riskDetector)
    }

    @Throws(JSONException::class)
    fun login(register_time: String, phone: String, email: String?) {
        JinpingAnalytics.login(register_time, phone, email)
    }

    fun startApp() {
        JinpingAnalytics.startApp()
    }

    @Throws(JSONException::class)
    fun gamePass(gamePass: GamePass) {
        JinpingAnalytics.gamePass(gamePass)
    }

    @Throws(JSONException::class)
    fun userCashOut(userCashOut: UserCashOut) {
        JinpingAnalytics.userCashOut(userCashOut)
    }

    @Throws(JSONException::class)
    fun trackRejlxkc(yRejlxkc: YRejlxkc) {
        JinpingAnalytics.trackRejlxkc(yRejlxkc)
    }

    @Throws(JSONException::class)
    fun tracConsumption(consumption: JPConsumption) {
        JinpingAnalytics.tracConsumption(consumption)
    }

    @Throws(JSONException::class)
    fun tracPageShow(page: String) {
        JinpingAnalytics.tracPageShow(page)
    }

    @Throws(JSONException::class)
    fun tracPageViewShow(page: String, view: String) {
        JinpingAnalytics.tracPageViewShow(page, view)
    }


    /**
     * Click events carry page, view and subView, one level deeper than the page and view that
     * tracPageViewShow sends.
     */
    @Throws(JSONException::class)
    fun tracPageViewClick(page: String, view: String, subView: String) {
        JinpingAnalytics.tracPageViewClick(page, view, subView)
    }

    fun appEnd() {
    }


}
