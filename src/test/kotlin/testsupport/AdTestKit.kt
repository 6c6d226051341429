package testsupport

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.seldemex.luck.listener.JPResultCallBack
import com.solrato.base.data.JPLuck
import com.solrato.base.jpbase.JPBastApp
import com.solrato.base.mode.JPATAdInfo
import com.solrato.base.mode.JPAdError
import com.solrato.base.mode.JPBean
import com.solrato.base.mode.YChannelSwitchBean
import com.solrato.base.mode.YLuckRelevantEntry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Loads an ad config as the backend would: these positions, and the ads switch on or off. */
fun configureAds(adsOn: Boolean, vararg positions: JPBean) {
    // channelSwitch 1 turns ads on and 0 turns them off; the positions become appLuck.
    JPLuck.update(YLuckRelevantEntry(appLuck = positions.toList(),
        channelSwitch = YChannelSwitchBean().apply { channelSwitch = if (adsOn) 1 else 0 }))
}

/** Robolectric's active network has no internet capability unless given one. */
fun network(context: Context, internet: Boolean) {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A new capabilities object starts empty. So internet=false leaves the network without
    // internet rather than keeping an earlier setting.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { if (internet) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/**
 * An activity for the ad layer: app.host points at the stand-in server before any client exists, and the
 * app is handed to the SDK first, as JPSky.init does (UiExt's statics read it).
 */
fun newActivity(): Activity {
    // Starts the server before any SDK client is built.
    TestServer.server
    // Must come before the activity is built, as the doc above says.
    JPBastApp.initApp(RuntimeEnvironment.getApplication())
    return Robolectric.buildActivity(Activity::class.java).setup().get()
}

/** What a caller of the ad layer hears, in order ("close:<id>" keeps the id the close came with). */
class Heard : JPResultCallBack() {
    val events = mutableListOf<String>()
    override fun onAdLoadSuccess(entryId: String?) { events += "load" }
    override fun onAdShow(entryId: String?, atAdInfo: JPATAdInfo?) { events += "show" }
    override fun onReward(source: String?, atAdInfo: JPATAdInfo?) { events += "reward" }
    override fun onAdClose(entryId: String?, atAdInfo: JPATAdInfo?) { events += "close:$entryId" }
    /**
     * A null error is recorded as "fail:null".
     */
    override fun onFail(adError: JPAdError?) { events += "fail:${adError?.code}" }
    override fun onAdLoadFail(entryId: String?, adError: JPAdError?) { events += "loadFail:$entryId" }
}
