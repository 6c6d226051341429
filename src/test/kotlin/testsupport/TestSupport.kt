package testsupport

import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * One stand-in server for the test JVM, on the port of the app.host property that pom.xml sets for
 * the tests: the SDK's clients keep the host they were built with, and nothing may reach another.
 */
object TestServer {
    val server: StandInServer by lazy {
        // A missing app.host gives a null URI string, which URI rejects, and a host without a port
        // gives -1. The data file path is relative to the working directory.
        StandInServer.start(URI(System.getProperty("app.host")).port, File("stubs/server/data.json"))
    }
}

/**
 * Runs the main looper, its clock moving with real time, until cond holds; fails after timeoutMs.
 */
fun waitUntil(timeoutMs: Long = 15_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        // The timeout is in wall time, checked before each step.
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        // Each step moves the looper clock 10 ms and sleeps 10 ms, keeping main-thread timers in
        // step with background threads.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/**
 * Runs the main looper for ms of its clock (and as much real time), for things that must not happen.
 */
fun idleFor(ms: Long) {
    // Whole 10 ms steps only: 2005 gives 200 steps, and anything under 10 gives none.
    repeat((ms / 10).toInt()) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}
