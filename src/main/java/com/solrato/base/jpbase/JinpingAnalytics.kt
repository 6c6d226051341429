/*
 * Reports analytics events through TrackClient. Each public method either forwards a JSONObject
 * built by the caller or packs its arguments into a new one under fixed keys. It then hands the
 * object, with a fixed event code, to TrackClient's iaa, ubh, iap, view or click call. The
 * object's init block sets a random session id on first access, which happens before the body of
 * init runs, so the id is set before TrackClient.init. init is meant to run once at app start,
 * while startApp waits for JPSky's register id and retries until it exists.
 */
package com.solrato.base.jpbase

import android.content.Context

import com.solrato.base.core.track.TrackClient
import com.solrato.base.core.track.TrackConfig
import com.solrato.base.jpbuts.StringUtils
import com.solrato.base.JPJZConstant
import com.solrato.base.JPSky
import com.solrato.base.jputs.RT
import com.solrato.base.mode.GamePass
import com.solrato.base.mode.JPConsumption
import com.solrato.base.mode.UserCashOut
import com.solrato.base.mode.YRejlxkc

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

//数据上报
object JinpingAnalytics {


    //1.初始化
    //APP启动时初始化一次
    fun init(ctx: Context, trackServer: String) {
        TrackConfig.updateServer(trackServer)
        TrackClient.init(ctx)
    }

    var adx_mode: String = "self"
    // app启动初始化sessionId
    init {
        // A random UUID with its four dashes removed gives a 32-character session id, e.g.
        // 550e8400-e29b-41d4-a716-446655440000 becomes 550e8400e29b41d4a716446655440000; it lasts
        // for the process because the object's init block runs only once.
        val uuid = UUID.randomUUID().toString()
        val sessionId = uuid.replace("-", "")
        TrackClient.setSessionId(sessionId)
    }

    /////////////////广告埋点//////////////////////

    /**
     * 广告填充成功回调
     **/
    fun ad_filled_success(jsonObject: JSONObject) {
        // The ad callbacks pass the caller's JSONObject through unchanged; only the event code
        // differs between them.
        TrackClient.iaa("400107", jsonObject)
    }

    /**
     * 广告加载数据回调
     **/
    fun ad_onLoad(jsonObject: JSONObject) {
        TrackClient.iaa("400101", jsonObject)
    }

    /**
     * 广告回调
     **/
    fun ad_show_success(jsonObject: JSONObject) {
        TrackClient.iaa("400102", jsonObject)
    }


    /**
     * 激励广告播放完成回调
     **/
    fun ad_play_end(jsonObject: JSONObject) {
        TrackClient.iaa("400105", jsonObject)
    }
    /**
     * 广告回调
     **/
    fun ad_show_failed(jsonObject: JSONObject) {
        TrackClient.iaa("400103", jsonObject)
    }

    fun ad_click(jsonObject: JSONObject) {
        TrackClient.iaa("400104", jsonObject)
    }

    //app启动
    //APP启动时上报一次，注册ID未就绪时每2秒重试
    fun startApp() {
        // Each attempt launches a new coroutine on the IO dispatcher, so the caller never blocks;
        // while the register id is empty it waits 2000 ms and calls startApp again, repeating
        // until the id appears.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!StringUtils.isEmpty(JPSky.getRegisterId()) ) {
                    // Once the flag on JPJZConstant is set, later calls skip event 100000.
                    if (!JPJZConstant.getInstance().initAppStartOnceTrack) {
                        TrackClient.ubh("100000", JSONObject())
                        JPJZConstant.getInstance().initAppStartOnceTrack = true
                    }
                } else {
                    delay(2000)
                    startApp()
                }
            } catch (e: JSONException) {
            }
        }


    }
    /**
     *     绑定微信
     */
    @Throws(JSONException::class)
    fun bindWechat(open_id: String, unionid: String) {
        val obj = JSONObject()

        obj.putOpt("open_id", open_id)
        obj.putOpt("unionid", unionid)
        obj.putOpt("bind_time", RT.getTime())
        TrackClient.ubh("100102", obj)
    }


    //权限弹框埋点
    @Throws(JSONException::class)
    fun trackPermission(permission_value: String) {
        val obj = JSONObject()
        obj.putOpt("permission_value", permission_value)
        // The permission event reuses the bind_time key for its RT.getTime() value.
        obj.putOpt("bind_time", RT.getTime())
        TrackClient.ubh("100106", obj)
    }

    //风控检测弹框埋点 trackRiskDetector
    @Throws(JSONException::class)
    fun trackRiskDetector(riskDetector: String) {
        val obj = JSONObject()
        // The payload key is trackRiskDetector, not the parameter name.
        obj.putOpt("trackRiskDetector", riskDetector)
        TrackClient.ubh("100110", obj)
    }

    @Throws(JSONException::class)
    fun login(register_time: String, phone: String, email: String?) {
        val obj = JSONObject()
        obj.putOpt("login_time", RT.getTime())
        obj.putOpt("register_time",  register_time)
        obj.putOpt("phone",  phone)
        // email is nullable, and putOpt leaves the email key out entirely when it is null.
        obj.putOpt("email",  email)//(非用户必填，手机和邮箱填一个)
        TrackClient.ubh("100101", obj)
    }

    @Throws(JSONException::class)
    fun gamePass(gamePass: GamePass) {
        val obj = JSONObject()
        // These fields use put rather than putOpt; in Android's org.json, passing null to put
        // removes the key instead of storing it.
        obj.put("game_level", gamePass.gameLevel)
        obj.put("is_pass", gamePass.isPass)
        obj.put("stay_time", gamePass.stayTime)
        TrackClient.ubh("100108", obj)
    }

    @Throws(JSONException::class)
    fun userCashOut(userCashOut: UserCashOut) {
        val obj = JSONObject()
        // The camelCase model fields are renamed to the snake_case keys of the payload; this event
        // goes to iap under 100107.
        obj.put("amount", userCashOut.amount)
        obj.put("act_cd", userCashOut.actCd)
        obj.put("fin_cnt", userCashOut.finCnt)
        obj.put("desc", userCashOut.desc)
        obj.put("biz_id", userCashOut.bizId)
        TrackClient.iap("100107", obj)
    }


    @Throws(JSONException::class)
    fun trackRejlxkc(yRejlxkc: YRejlxkc) {
        val obj = JSONObject()
        // This is sent on the same iap channel as userCashOut under its own code, and adds the pay
        // channel, the launch link and plan ids, and the product fields.
        obj.put("amount", yRejlxkc.amount)
        obj.put("act_cd", yRejlxkc.act_cd)
        obj.put("pay_channel", yRejlxkc.pay_channel)
        obj.put("desc", yRejlxkc.desc)
        obj.put("launch_link_id", yRejlxkc.launch_link_id)
        obj.put("launch_plan_id", yRejlxkc.launch_plan_id)
        obj.put("product_id", yRejlxkc.product_id)
        obj.put("product_name", yRejlxkc.product_name)
        obj.put("product_value", yRejlxkc.product_value)
        obj.put("biz_id", yRejlxkc.biz_id)
        TrackClient.iap("100104", obj)
    }


    @Throws(JSONException::class)
    fun tracConsumption(consumption: JPConsumption) {
        val obj = JSONObject()
        // This matches trackRejlxkc but without pay_channel and launch_link_id, and is sent under
        // 100105.
        obj.put("amount", consumption.amount)
        obj.put("act_cd", consumption.act_cd)
        obj.put("desc", consumption.desc)
        obj.put("launch_plan_id", consumption.launch_plan_id)
        obj.put("product_id", consumption.product_id)
        obj.put("product_name", consumption.product_name)
        obj.put("product_value", consumption.product_value)
        obj.put("biz_id", consumption.biz_id)
        TrackClient.iap("100105", obj)
    }

    /**
     * 打点 (page view)
     * 页面显示
     * @param page 页面名称，例如：home_page
     */
    @Throws(JSONException::class)
    fun tracPageShow(page: String) {
        val obj = JSONObject()
        obj.putOpt("page", page)
        // Page shows go through TrackClient.view; the module show below uses the same channel with
        // a different code.
        TrackClient.view("900201", obj)
    }

    /**
     * 打点 (page view, view show)
     * 页面中模块显示
     * @param page 页面名称，例如：home_page
     * @param view 模块名称，例如：game_icon_view、get_coins_btn、sign_btn
     */
    @Throws(JSONException::class)
    fun tracPageViewShow(page: String, view: String) {
        val obj = JSONObject()
        obj.putOpt("page", page)
        obj.putOpt("view", view)
        TrackClient.view("900301", obj)
    }

    /**
     * 打点 (page view, view click)
     * 页面模块内的子模块被点击
     * @param page 页面名称，例如：home_page
     * @param view 点击的模块名称，例如：get_coins_btn、game_icon_view
     * @param subView 点击的子模块名称，例如：sign_btn
     */
    @Throws(JSONException::class)
    fun tracPageViewClick(page: String, view: String, subView: String) {
        val obj = JSONObject()
        obj.putOpt("page", page)
        obj.putOpt("view", view)
        obj.putOpt("sub_view", subView)
        // Only this click event uses TrackClient.click, and the sub-module name is sent under the
        // key sub_view.
        TrackClient.click("900302", obj)
    }
}
