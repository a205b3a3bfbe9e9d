package com.lanvivan.jobs

import android.content.ComponentName
import android.content.Intent
import androidx.startup.InitializationProvider
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.downloader.book.BookDownloaderService
import com.lanvivan.downloader.comics.ComicbookDownloaderService
import com.lanvivan.start.AppHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the auth jobs' tests share: the app, its session and the host's services. */
object AuthJobSteps {

    val app get() = RuntimeEnvironment.getApplication()

    val sessionManager get() = Lanvivan.from(app).applicationComponent.sessionManager()

    /**
     * The screens' services as a device hosts them: the player's binding refused (AppHost), the
     * download services created on their binding, as the system creates the app's own services
     * (a sign-in cancels the earlier account's downloads through them); the start-up provider of
     * the manifest created, as the system creates it before the app (it starts WorkManager, which
     * a sign-out clears; once a process).
     */
    fun hostServices() {
        AppHost.hostServices()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanvivan.androidx-startup")
        listOf(BookDownloaderService::class.java, ComicbookDownloaderService::class.java).forEach { service ->
            // Each answers the intent that names it, as the app's ServiceConnector binds it.
            val intent = Intent(app, service)
            val binder = Robolectric.buildService(service).create().get().onBind(intent)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, service), binder)
        }
    }

    /**
     * The app as a new process starts it: the launcher keeps its state for the process, in a
     * static field that outlives a test in this JVM; call it before a test's launch when an
     * earlier one in the JVM launched the app.
     */
    fun newProcess() {
        LaunchActivity::class.java.getDeclaredField("launchState").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper, letting the background work (network, database) post back, until [condition] holds. */
    fun settle(condition: () -> Boolean) {
        repeat(200) {
            AppHost.settle()
            if (condition()) return
            Thread.sleep(25)
        }
    }
}
