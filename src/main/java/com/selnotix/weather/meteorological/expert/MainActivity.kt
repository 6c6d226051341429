package com.selnotix.weather.meteorological.expert

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.selnotix.weather.meteorological.expert.compoent.main.NaviMainCompose

/**
 * The launcher: opens the database and starts the SDKs (their chain begins with TTAdSdk), then
 * shows the app's navigation.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as MyApplication
        // The database is opened before setContent because the screens read the watch history from
        // it.
        app.initDb()
        app.initTTAdSdk(app)
        setContent {
            NaviMainCompose { finish() }
        }
    }
}
