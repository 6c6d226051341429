package testsupport

import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * One stand-in server for the test JVM: the SDK's clients keep the host they were built with, so
 * every test talks to the same server, and app.host points at it before any client exists.
 */
object TestServer {
    val server: StandInServer by lazy {
        StandInServer.start(0, File("stubs/server/data.json")).also {
            System.setProperty("app.host", "http://127.0.0.1:${it.port()}")
        }
    }
}

/**
 * Runs the main looper, its clock moving with real time, until cond holds; fails after timeoutMs.
 */
fun waitUntil(timeoutMs: Long = 15_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/**
 * Runs the main looper for ms of its clock (and as much real time), for things that must not happen.
 */
fun idleFor(ms: Long) {
    repeat((ms / 10).toInt()) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}
