/*
 * Shows a splash ad inside this activity and closes the activity when the ad finishes. The
 * companion launcher starts the activity only when JPSky.getYIsShow() is true and JPDetailHelper
 * finds a bean for a decoded position id. initView checks the same flag again before passing the
 * fl_container frame to showSplashAd.
 */
package com.seldemex.luck.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.seldemex.luck.ext.showSplashAd
import com.solrato.base.JPSky
import com.solrato.base.data.JPDetailHelper
import com.solrato.base.jpbase.BaseActivity
import com.solrato.base.jpbuts.LogUtils
import com.ndg.luck.R

class SplashDialogActivity : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_splash_base
    private val mHandler: Handler = Handler()
    private val mGoMainTask = Runnable {
        LogUtils.eTag("splash", "goMain")
        finish()
    }

    companion object {

        /**
         * A null activity, a failing check or an exception from startActivity all end the call
         * quietly, with only the log lines showing how far it got.
         */
        fun showSplashDialogActivity(activity: Activity?) {
            LogUtils.e("SplashDialogActivity=1")
            if (JPSky.getYIsShow()) {
                LogUtils.e("SplashDialogActivity=2")
                if (JPDetailHelper.findXBeanByPositionId(JPSky.decode("U1Nf9MTBe0yJ5K7DdZf/7g==")) != null) {
                    LogUtils.e("SplashDialogActivity=3")
                    activity?.let {
                        try {
                            it.startActivity(Intent(it, SplashDialogActivity::class.java))
                        } catch (e: Exception) {
                        }
                    }
                }
            }

        }
    }

    private var index = 0
    override fun initView(savedInstanceState: Bundle?) {
        LogUtils.e("SplashDialogActivity=5")
        if (JPSky.getYIsShow()) {
            // The !! asserts that the layout contains fl_container. If the flag is false, nothing
            // is shown and the activity stays open.
            showSplashAd(this, findViewById<FrameLayout>(R.id.fl_container)!!,
                adFinished = {
                    finish()
                })
        }
    }

    override fun initData() {

    }

    private val handler = Handler(Looper.getMainLooper())

    private var isGetLASwitch: Boolean? = false
    private var isLoaSplash: Boolean? = false
    /**
     * Removing the task before posting keeps at most one pending mGoMainTask, so repeated calls
     * restart the 2000 ms delay instead of stacking finish calls.
     */
    private fun loadSplash() {
        mHandler.removeCallbacks(mGoMainTask)
        mHandler.postDelayed(mGoMainTask, 2000)
    }

    private var isGoMain = false


    override fun onDestroy() {
        super.onDestroy()
        // A null token matches everything, so every pending callback and message on the
        // main-looper handler is dropped.
        handler.removeCallbacksAndMessages(null)
    }

}
