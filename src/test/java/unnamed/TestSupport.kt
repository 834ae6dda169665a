/*
 * Lets tests wait on main-thread work and run against a local HTTP server whose URL travels
 * through the server.url system property.
 */
package unnamed

import android.os.Looper
import backend.BackendStub
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** 让主线程跑起来，直到 done 成立或超过 millis */
fun awaitMain(millis: Long = 5000, done: () -> Boolean = { false }) {
    val deadline = System.currentTimeMillis() + millis
    // Returns silently on timeout, so callers must assert afterwards.
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** 启动后端替身回答 json，server.url 指向它 */
fun serve(json: String): HttpServer {
    val file = Files.createTempFile("backend", ".json")
    Files.writeString(file, json)
    return BackendStub.start(0, file).also {
        System.setProperty("server.url", "http://127.0.0.1:${it.address.port}/")
    }
}
