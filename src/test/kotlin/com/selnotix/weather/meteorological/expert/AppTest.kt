package com.selnotix.weather.meteorological.expert

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import com.selnotix.weather.meteorological.expert.compoent.M
import com.selnotix.weather.meteorological.expert.util.GloabData
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestServer
import testsupport.idleFor
import testsupport.waitUntil

/** Starts MainActivity as the launcher does, against the one stand-in server, and reads what is on screen. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Read on each use, from whichever port the shared server is bound to.
     */
    val host get() = "http://127.0.0.1:${TestServer.server.port()}"

    private val started = mutableListOf<ActivityScenario<*>>()

    // A text field's input session left open outlives the test and stalls the next test's paging: close everything.
    @After
    fun closeActivities() = started.asReversed().forEach { runCatching { it.close() } }

    fun launch(agreed: Boolean): ActivityScenario<MainActivity> {
        // Referenced so the server exists before the activity makes its first request.
        TestServer.server
        // Must be set before launch. False starts as a first launch, with the agreement still to
        // accept.
        M.setIsAgree(agreed)
        // Every scenario is recorded so the @After hook closes it, newest first.
        return ActivityScenario.launch(MainActivity::class.java).also { started += it }
    }

    /** A later launch, waited until home shows its first dramas. */
    fun home(): ActivityScenario<MainActivity> = launch(true).also { waitUntil { "全80集" in texts() } }

    /** Waits for cond with Compose's frames running too (the rule's clock moves only while it idles). */
    fun settle(cond: () -> Boolean) = waitUntil { rule.waitForIdle(); cond() }

    fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    fun nodes(matcher: SemanticsMatcher = SemanticsMatcher("any") { true }) =
        rule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes()

    // Clicks through the node's click action: injected touches stop reaching MainActivity once another activity ran.
    fun tap(text: String) {
        rule.onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Idles so the click's work, and any screen it starts, settles before the caller reads the
        // screen.
        idleFor(300)
    }

    fun fontSize(text: String): TextUnit {
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list with the laid-out text. Its style holds the font size actually
        // applied, whatever supplied it.
        rule.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts[0].layoutInput.style.fontSize
    }

    /** A value that the node's modifier (of the given kind) reports to Compose's inspector under name. */
    fun SemanticsNode.inspected(name: String, modifier: String? = null): Any? = layoutInfo.getModifierInfo().map { it.modifier }
        .filterIsInstance<InspectableValue>().filter { modifier == null || it.nameFallback == modifier }
        .flatMap { it.inspectableElements.toList() }.firstOrNull { it.name == name }?.value

    /** The resource names of the images on screen, in order (Robolectric records where each bitmap was decoded from). */
    fun images(): List<String> = nodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).mapNotNull { n ->
        val painter = n.inspected("painter")?.takeIf { it.javaClass.simpleName == "BitmapPainter" } ?: return@mapNotNull null
        // Only BitmapPainter images count; other painters are skipped. Its private "image" field
        // is read by reflection.
        val image = painter.javaClass.getDeclaredField("image").apply { isAccessible = true }.get(painter) as ImageBitmap
        GloabData.app!!.resources.getResourceEntryName(shadowOf(image.asAndroidBitmap()).createdFromResId)
    }

    /**
     * The app's own NavController. No screen opens the video route, so it is taken from the home search icon's
     * click handler, which holds it.
     */
    fun navigator(): NavController {
        // The icon is the only clickable node with an empty content description and no text. A
        // second such node would make onNode fail.
        val icon = rule.onNode(hasClickAction() and hasContentDescription("") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
        val onClick = icon.fetchSemanticsNode().inspected("onClick")!!
        // Takes the first field of the click lambda that holds a NavController.
        return onClick.javaClass.declaredFields.first { NavController::class.java.isAssignableFrom(it.type) }
            .apply { isAccessible = true }.get(onClick) as NavController
    }

    /** Taps a drama and starts the activity it asks for, with MainActivity stopped behind it as Android does. */
    fun openDrama(main: ActivityScenario<MainActivity>, title: String): ActivityScenario<Activity> {
        tap(title)
        // nextStartedActivity consumes the recorded intent, so a second call does not return it
        // again.
        val intent = shadowOf(GloabData.topActivity).nextStartedActivity
        // Stopped before the detail launches, so MainActivity is never resumed beneath it.
        main.moveToState(Lifecycle.State.CREATED)
        return ActivityScenario.launch<Activity>(intent).also { started += it; idleFor(300) }
    }

    fun back(detail: ActivityScenario<Activity>, main: ActivityScenario<MainActivity>) {
        detail.close()
        // Resumed again as after a back press, so the screen refreshes what it shows.
        main.moveToState(Lifecycle.State.RESUMED)
        idleFor(300)
    }

    /**
     * Depth-first with the parent before its children. The root itself is included when it
     * matches.
     */
    fun <T : View> views(cls: Class<T>, root: View = GloabData.topActivity!!.window.decorView): List<T> =
        (if (cls.isInstance(root)) listOf(cls.cast(root)) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(cls, g.getChildAt(it)) } } ?: emptyList())
}
