/*
 * Helpers for the Robolectric tests. startServer serves test data on a fixed local port, and
 * waitFor lets the main looper catch up with work done on other threads.
 */
package com.alritor.earthquake

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import server.DataServer
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

/** The stand-in server on the app's port, with the quakes of stubs/data and the given update info. */
fun startServer(update: String = """{"androidVer": 1}"""): HttpServer {
    // The fixture is copied over any earlier copy. Because the port is fixed, a second call fails
    // to bind while an earlier server still runs.
    val dir = Files.createDirectories(Paths.get("target/test-server"))
    Files.copy(Paths.get("stubs/data/quakes.json"), dir.resolve("quakes.json"), StandardCopyOption.REPLACE_EXISTING)
    Files.writeString(dir.resolve("update.json"), update)
    return DataServer.start(18765, dir)
}

/** Runs the main looper until the condition holds, while the app's network calls answer on their own threads. */
fun waitFor(condition: () -> Boolean) {
    // 200 rounds of idle, check and a 25 ms sleep allow about 5 seconds before the AssertionError
    // fails the test.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
