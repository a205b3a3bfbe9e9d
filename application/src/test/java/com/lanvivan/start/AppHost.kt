package com.lanvivan.start

import android.content.ComponentName
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.service.Audio2Service
import com.lanvivan.stubs.backend.BackendStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What a device gives the app and Robolectric, its host here, gives otherwise: a server (the
 * backend stand-in, reached through the base-URL setting) and the answer to the screens' binding
 * of the player service.
 */
object AppHost {

    /**
     * Started once for each Robolectric sandbox: a test in another graphics mode runs in a sandbox
     * of its own, with its own copy of this object. The base-URL setting, which the sandboxes share,
     * points at the sandbox's own at each use; each test class uses it in its @BeforeClass, which
     * runs in each of its sandboxes before that sandbox's first test creates the app.
     */
    val backend: BackendStandIn get() = started.first.also { System.setProperty(Lanvivan.BASE_URL_PROPERTY, started.second) }

    private val started by lazy { BackendStandIn().let { it to it.start() } }

    /**
     * Every screen's mini player binds the player's media browser service. Robolectric can't host a
     * media session across that binding (its framework session binder keeps no state, so a
     * controller never sees the session's metadata), so the binding is refused, as the system
     * refuses a service it can't bind: the connection reports a failure and the mini player stays
     * hidden. Call it before the first screen of each test.
     */
    fun hostServices() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).declareComponentUnbindable(ComponentName(application, Audio2Service::class.java))
    }
}
