package com.selnotix.weather.meteorological.expert

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.rules.RuleChain
import com.selnotix.weather.meteorological.expert.compoent.M
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/** "Starts the app": MainActivity under Robolectric against the stand-in server; prints the texts on screen, saves a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppScreen {
    /**
     * Not a rule by itself. The chain below wraps it so the agreement flag is set before the
     * activity launches.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    // -Dapp.agreed=true starts as a later launch does, after the agreement was accepted.
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ ->
        if (java.lang.Boolean.getBoolean("app.agreed")) M.setIsAgree(true)
        base
    }.around(rule)

    @Test
    fun run() {
        // Lets the SDK chain, the server calls and the splash timer run their course.
        repeat(Integer.getInteger("app.seconds", 6) * 4) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            rule.waitForIdle()
        }
        // The unmerged tree lists each text separately, including texts inside merged nodes.
        val texts = rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
        }
        println("VISIBLE: " + texts.joinToString(" | "))
        val out = File(System.getProperty("app.screenshot") ?: "target/screenshot.png")
        // captureToImage() waits for a frame that never comes under Robolectric, so the windows (the
        // activity's and any dialog's) are drawn by hand, each where it sits on screen.
        val bmp = rule.runOnUiThread {
            val root = rule.activity.window.decorView
            val wm = WindowManagerGlobal.getInstance()
            // Sized to the activity's decor view, so a window reaching beyond it is clipped.
            Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                // Roots are drawn in window-manager order, so later roots such as a dialog paint
                // over the activity.
                wm.viewRootNames.map { wm.getRootView(it) }.forEach { v ->
                    val at = IntArray(2).also { v.getLocationOnScreen(it) }
                    canvas.save()
                    canvas.translate(at[0].toFloat(), at[1].toFloat())
                    v.draw(canvas)
                    canvas.restore()
                }
            }
        }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT: ${out.absolutePath} ${bmp.width}x${bmp.height}")
    }
}

object AppRunner {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StandInServer.start(Integer.getInteger("server.port", 0), File("stubs/server/data.json"))
        // Port 0 lets the server choose a free port. The app reads app.host, so it is set before
        // the screen class runs.
        System.setProperty("app.host", "http://127.0.0.1:${server.port()}")
        val r = JUnitCore.runClasses(AppScreen::class.java)
        r.failures.forEach { println(it.trace) }
        server.stop()
        // Ends the JVM even if other threads are still alive. The exit code is 1 when any test
        // failed.
        exitProcess(if (r.wasSuccessful()) 0 else 1)
    }
}
