package com.lanvivan.start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.service.Audio2Service
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.stubs.backend.BackendStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * What a device gives the app and Robolectric, its host here, gives otherwise: a server (the
 * backend stand-in, reached through the base-URL setting) and the answer to the screens' binding
 * of the player service; and a display that draws a frame at a time.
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
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                if (activity is WelcomeActivity) activity.supportFragmentManager.registerFragmentLifecycleCallbacks(pacedCovers, true)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        forgetSnackbars()
    }

    /**
     * Material's SnackbarManager, one for the JVM, outlives a test, and Robolectric's reset of the
     * main looper drops the timeout of a snackbar that an earlier test left on its screen: it stays
     * the one shown, and the next test's snackbar waits until that one's dismissal has run on the
     * earlier test's screen (a card's add waited 10 s for its snackbar on a busy machine). A test
     * starts with none shown, as a new process does.
     */
    private fun forgetSnackbars() {
        val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        listOf("currentSnackbar", "nextSnackbar").forEach { manager.getDeclaredField(it).apply { isAccessible = true }.set(instance, null) }
    }

    /** Paces the frames once the welcome screen's covers start scrolling (see [settle]). */
    private val pacedCovers = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            v.findViewById<RecyclerView>(R.id.recyclerViewWelcomeCovers)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = ShadowChoreographer.setPaused(true)
            })
        }
    }

    /**
     * Runs the main looper one step: what is due now, and, once frames are paced, a frame's time.
     * Robolectric draws a frame as soon as one is asked for, moving its clock on, so the main
     * looper's idle never ends while an animation asks for frame after frame, as the welcome
     * screen's covers do, scrolling without end. Once they scroll (above), frames come as a device's
     * display gives them, one each frame's time on the clock, which this step moves on; Robolectric
     * ends the pacing with the test.
     */
    fun settle() {
        val main = shadowOf(Looper.getMainLooper())
        if (ShadowChoreographer.isPaused()) main.idleFor(ShadowChoreographer.getFrameDelay()) else main.idle()
    }
}
