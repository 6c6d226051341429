/*
 * Sets up Tencent Bugly crash reporting and tags reports with app and device details. A lazily
 * created singleton holds no state of its own. initBugLy checks the app ID, optionally redirects
 * uploads, starts the SDK, then calls putUserData to attach channel, version, package, IDs and
 * Build fields. postCatchedException hands already caught exceptions to Bugly.
 */
package com.solrato.base.jputs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.solrato.base.JPSky;
import com.solrato.base.data.JPConfig;
import com.solrato.base.jpbuts.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;

public class BugLyUtils {

    private static BugLyUtils instance;

    /**
     * Both the synchronized method and the inner class lock guard creation, so concurrent callers
     * share one instance.
     */
    public static synchronized BugLyUtils getInstance() {
        synchronized (BugLyUtils.class) {
            //懒汉式
            if (instance == null) {
                instance = new BugLyUtils();
            }
            return instance;
        }
    }


    public void initBugLy(Context context, String appId) {
        // A null or empty app ID logs an error and skips Bugly entirely, user data included.
        if (TextUtils.isEmpty(appId)) {
            com.solrato.base.jpbuts.LogUtils.e("BugLy_AppId  不存在");
            return;
        }
        // The app.host property points Bugly's uploads at that server too, as it does the SDK's hosts.
        String host = System.getProperty("app.host");
        // Without the property, no server URL is set.
        if (host != null) {
            CrashReport.setServerUrl(host + "/bugly");
        }
        // The third argument, false, turns off Bugly's debug mode.
        CrashReport.initCrashReport(context, appId, false);
        putUserData(context);
    }


    private void testJavaCrash() {
        CrashReport.testJavaCrash();
    }


    /**
     * Public and callable again to refresh tags when JPSky's user ID or OAID changes; channel and
     * version go to both dedicated setters and key-value data.
     */
    public void putUserData(Context context) {
        /* 设置渠道 */
        CrashReport.setAppChannel(context, JPConfig.getChannel());

        /* 设置版本 */
        CrashReport.setAppVersion(context, AppUtils.getAppVersionName());
        CrashReport.setAppPackage(context, context.getPackageName());

        /*自定义key-value数据*/
        CrashReport.putUserData(context, "oaid", JPSky.getOaid());
        CrashReport.putUserData(context, "channel", JPConfig.getChannel());
        CrashReport.putUserData(context, "versionName", AppUtils.getAppVersionName());
        // productId is a fixed literal, not read from config.
        CrashReport.putUserData(context, "productId", "xtaxx");
        CrashReport.putUserData(context, "userId", JPSky.getUserId());

        CrashReport.putUserData(context, "手机型号", Build.MODEL);
        CrashReport.putUserData(context, "设备品牌", Build.BRAND);
        CrashReport.putUserData(context, "设备名", Build.DEVICE);
        CrashReport.putUserData(context, "主板名称", Build.BOARD);
        CrashReport.putUserData(context, "手机制造商", Build.MANUFACTURER);
        CrashReport.putUserData(context, "安卓系统版本", Build.VERSION.RELEASE);
        CrashReport.putUserData(context, "sdk版本", String.valueOf(Build.VERSION.SDK_INT));
        CrashReport.putUserData(context, "支持的ABI列表", Arrays.toString(Build.SUPPORTED_ABIS));
    }

    /**
     * 主动上报已 catch 的异常。
     */
    public void postCatchedException(Throwable e) {
        CrashReport.postCatchedException(e);
    }


}
