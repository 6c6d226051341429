/*
 * Static facade whose methods delegate to JPSkyBuild, JPConfig, JPOk, JPActivityUtil, XextKt, MMKV
 * helpers and Analytics. The long reqYSwitch stores the application, source, channel, version and
 * environment, then calls the short form. The short form passes JPConfig's source, version and
 * channel to JPOk.loadLuck together with the callback, timeout and type. getYChannelShow combines
 * the channel state with a stored IP region flag.
 */
package com.solrato.base;

import android.app.Application;
import android.content.Context;

import com.solrato.base.data.JPConfig;
import com.solrato.base.ext.XCallback;
import com.solrato.base.ext.XextKt;
import com.solrato.base.jpbase.JPBastApp;
import com.solrato.base.jpok.JPOk;
import com.solrato.base.jpok.JPOkCallBack;
import com.solrato.base.jpok.JPSwitchCallBack;
import com.solrato.base.jputs.JPActivityUtil;
import com.solrato.base.jputs.JPMmkvUtils;
import com.solrato.base.jputs.RT;
import com.solrato.base.mode.JPBean;
import com.solrato.base.mode.JPConfigs;
import com.tencent.mmkv.MMKV;

public class JPSky {
    public static String SHOW_DEVICE_MANAGER_TIME = "ShowManagerTime";
    public static String SDK_VERSION = "sdk_version";

    public static void setUserId(String userId) {
        JPSkyBuild.setUserId(userId);
    }

    public static String getPkg() {
        return JPSkyBuild.getPkg();
    }

    /**
     * 版本
     *
     * @return String
     */

    public static String getSDK_Version(Context context) {
        // Returns the value stored under the key SDK_VERSION for the given context.
        return JPActivityUtil.getMetaDataValue(context, SDK_VERSION);
    }

    public static int getEnv() {
        return JPSkyBuild.getEnv();
    }

    public static String getCnl() {
        return JPSkyBuild.getCnl();
    }

    public static void init(JPConfigs jpConfigs, XCallback callback) {
        JPSkyBuild.init(jpConfigs, callback);

    }

    public static String getUserId() {
        return JPConfig.getUserId();
    }

    public static JPBean findXBeanByPositionId(String positionId) {
        return JPConfig.findXBeanByPositionId(positionId);
    }

    public static void reqYSwitch(int luckType, JPSwitchCallBack callBack, long timeout) {
        // The final argument is always 0 from this entry point.
        JPOk.INSTANCE.loadLuck(
                JPConfig.getAppSource(),
                JPConfig.getVersion(),
                JPConfig.getChannel(),
                callBack, timeout, luckType, 0

        );
    }

    public static void reqYSwitch(Application application,
                                  String appSource, String cnl,
                                  String CurrentVersion, int env, long timeOut,
                                  int luck_type, JPSwitchCallBack callback) {
        // The application and MMKV are set up before the writes below, because MMKV must be
        // initialized before it can store values.
        JPBastApp.yApp = application;
        MMKV.initialize(application);
        // env is stored as the environment value under "app_env".
        JPMmkvUtils.set("app_env", env);
        JPMmkvUtils.set("app_source", appSource);
        JPMmkvUtils.set("app_channel", cnl);
        JPMmkvUtils.set("app_version", CurrentVersion);

        // The request runs only after all four values are written.
        reqYSwitch(luck_type, callback, timeOut);
    }

    public static boolean checkRisk() {
        return JPConfig.checkRisk();
    }

    public static void initRisk() {
        JPConfig.initRisk();
    }

    public static String getAdPlan() {
        return JPConfig.getAdPlay();
    }

    public static String getAdXId() {
        return JPConfig.getAdXId();
    }

    public static void initAdPlay() {
        JPConfig.initAdPlay();
    }

    public static void trackStartApp() {
        Analytics.INSTANCE.startApp();
    }

    public static String decode(String text) {
        return XextKt.decode(text);
    }

    public static String encode(String text) {
        return XextKt.encode(text);
    }

    public static String getFingerprint() {
        return JPConfig.getFingerprint();
    }

    public static String getOaid() {
        return JPConfig.getOAID();
    }

    public static String getRegisterId() {
        return JPConfig.getRegisterId();
    }

    public static String getAppSource() {
        return JPConfig.getAppSource();
    }

    public static String getVersion() {
        return JPConfig.getVersion();
    }

    public static Boolean isLogDebug() {
        return JPConfig.isLogDebug();
    }

    public static String getImeiMd5() {
        return JPConfig.getImeiMd5();
    }

    /**
     * Returns nothing; the answer is delivered through the callback.
     */
    public static void isAdPlan(JPOkCallBack jpOkCallBack) {
        JPConfig.isAdPlan(jpOkCallBack);
    }

    public static long getTimestamp() {
        return RT.INSTANCE.getTime();
    }

    public static boolean getYIsShow() {
        return JPSkyBuild.getYIsShow();
    }

    public static boolean getYChannelShow() {
        // True only when both checks pass; the IP region is read only if the channel state is
        // true.
        return getChannelState() && getIpRegionResult();
    }

    public static boolean getIpRegionResult() {
        // A missing value defaults to "1" and counts as true; any other stored string, such as
        // "0", gives false.
        return "1".equals(JPMmkvUtils.getString("base_ip_region", "1"));
    }

    public static boolean getChannelState() {
        return JPSkyBuild.getChannelState();
    }
}
