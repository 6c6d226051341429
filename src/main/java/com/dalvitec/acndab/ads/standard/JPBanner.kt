/*
 * Banner variant of JPBaseParams whose load and show steps are empty and whose recycle only runs
 * the base-class cleanup.
 */
package com.dalvitec.acndab.ads.standard

import android.app.Activity
import com.seldemex.luck.listener.JPBaseParams

class JPBanner(activity: Activity) : JPBaseParams(activity) {

    override fun onLoad() {
    }

    override fun onShow() {
    }

    override fun onRecycle() {
        super.onRecycle()
    }

}
