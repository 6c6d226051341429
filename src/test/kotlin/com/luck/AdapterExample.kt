/*
 * Plays WindMill's side of the custom adapter contract against the zy and rs adapters under
 * Robolectric and prints each event they raise. A main method runs it outside a test runner. It
 * exits with 0 on success and 1 on failure.
 */
package com.luck

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.solrato.base.jpbase.JPBastApp
import com.windmill.sdk.custom.WMCustomAdapterProxy
import com.windmill.sdk.custom.WMCustomEventListener
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.custom.WMCustomRewardAdapter
import com.windmill.sdk.custom.WMCustomSplashAdapter
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/** WindMill's part for the Octopus (zy) and Vlion (rs) custom adapters, which it loads by class name. */
@RunWith(RobolectricTestRunner::class)
class AdapterDemo {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The application is handed to JPBastApp before any adapter is built.
        JPBastApp.initApp(activity.application)
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // Runs the tasks queued on the main looper, so callbacks a load posts happen before the
        // bidding result and show.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // Each pair builds class names: zy with ZY gives com.luck.zy.ZYCustomAdapterProxy and
        // com.luck.zy.custom.ZYCustomerSplash, and likewise for the interstitial and reward
        // adapters.
        for ((net, prefix) in listOf("zy" to "ZY", "rs" to "RS")) {
            // The server map as WindMill passes it: the slot id, and custom_info JSON with the app
            // id and key.
            val server = mapOf<String, Any>("placementId" to "${net}_slot", "custom_info" to """{"appId":"${net}_app","appKey":"${net}_key"}""")
            for (name in listOf("$net.${prefix}CustomAdapterProxy", "$net.custom.${prefix}CustomerSplash",
                    "$net.custom.${prefix}CustomerInterstitial", "$net.custom.${prefix}CustomerReward")) {
                // A missing class throws ClassNotFoundException, which fails the run.
                val adapter = Class.forName("com.luck.$name").getDeclaredConstructor().newInstance()
                // Prints lines such as ZYCustomerSplash: callLoadSuccess, with any args after
                // spaces.
                val print = WMCustomEventListener { callback, args -> println("${name.substringAfterLast('.')}: $callback" + args.joinToString("") { " $it" }) }
                // The proxy is only initialized; each ad adapter loads, idles, wins a bid at 100,
                // then shows.
                when (adapter) {
                    is WMCustomAdapterProxy -> adapter.apply { eventListener = print }.initializeADN(activity, server)
                    is WMCustomSplashAdapter -> adapter.apply { eventListener = print; loadAd(activity, container, emptyMap(), server); idle()
                        notifyBiddingResult(true, "100"); showAd(activity, container, emptyMap()) }
                    is WMCustomInterstitialAdapter -> adapter.apply { eventListener = print; loadAd(activity, emptyMap(), server); idle()
                        notifyBiddingResult(true, "100"); showAd(activity, HashMap(), emptyMap()) }
                    is WMCustomRewardAdapter -> adapter.apply { eventListener = print; loadAd(activity, emptyMap(), server); idle()
                        notifyBiddingResult(true, "100"); showAd(activity, HashMap(), emptyMap()) }
                }
                // Idling again lets show and close callbacks print before the next adapter starts.
                idle()
            }
        }
    }
}

object AdapterExample {
    @JvmStatic
    fun main(args: Array<String>) {
        // Failures print their traces, and the exit code lets a script see the outcome.
        val r = JUnitCore.runClasses(AdapterDemo::class.java)
        r.failures.forEach { println(it.trace) }
        exitProcess(if (r.wasSuccessful()) 0 else 1)
    }
}
