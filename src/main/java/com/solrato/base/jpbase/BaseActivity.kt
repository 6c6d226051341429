/*
 * Provides a base activity whose onCreate sets the subclass's layout, locks portrait orientation,
 * then calls initImmersionBar, initView and initData in that order, so subclasses supply only the
 * layout id and these hooks.
 */
package com.solrato.base.jpbase

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    open fun initImmersionBar() {}
    abstract fun initData()
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun setLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            // Any exception from setting the orientation is swallowed so the remaining setup still
            // runs.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    protected open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
