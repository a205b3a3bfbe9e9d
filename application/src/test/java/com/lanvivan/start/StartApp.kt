package com.lanvivan.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvivan.app.Lanvivan
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, as the README's start command runs it (not a test): the backend stand-in is
 * started on 127.0.0.1 and the base-URL setting pointed at it; Robolectric reads the manifest,
 * creates the application it names and launches the launcher activity, following the activities
 * it starts until one stays. The screen it reaches is printed (activity and visible texts) and
 * saved as a PNG (start-screen.png, or the path given as the first argument).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        AppHost.hostServices()
        println("Application: ${application.javaClass.name}")
        var intent: Intent? = application.packageManager.getLaunchIntentForPackage(application.packageName)
            ?: error("The manifest names no launcher activity")
        var activity: Activity? = null
        // Each activity that starts another and finishes hands on to it, as on a device.
        repeat(MAX_SCREENS) {
            val next = intent ?: return@repeat
            val activityClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(activityClass, next).setup().get()
            println("Launched: ${activityClass.name}")
            settle()
            intent = shadowOf(activity).nextStartedActivity
        }
        val screen = activity!!
        println("Screen: ${screen.javaClass.name}")
        val root = screen.window.decorView
        visibleTexts(root).forEach { println("  text: $it") }
        val png = File(System.getProperty("start.png", "start-screen.png"))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved: ${png.absolutePath}")
    }

    /** Lets the main looper run what the background work (network, database) posts back. */
    private fun settle() {
        repeat(SETTLE_ROUNDS) {
            AppHost.settle()
            Thread.sleep(SETTLE_PAUSE_MILLIS)
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        private const val MAX_SCREENS = 5
        private const val SETTLE_ROUNDS = 20
        private const val SETTLE_PAUSE_MILLIS = 100L

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = AppHost.backend
            args.firstOrNull()?.let { System.setProperty("start.png", it) }
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println("Start failed: ${it.exception}"); it.exception.printStackTrace() }
            backend.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
