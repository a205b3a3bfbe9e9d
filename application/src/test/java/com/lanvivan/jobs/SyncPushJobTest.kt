/*
 * Exercises the push path end to end. A renamed profile is planted in the backend's store, and the
 * FCM service is created directly and fed a new token and then a sync message. The sync service it
 * starts is run on the test thread. Robolectric only records started services and posted
 * notifications, so each hop is checked through shadows: the last started service intent, the
 * single notification, and the intents nested in that notification's content intent.
 */
package com.lanvivan.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.datasync.LanvivanSyncService
import com.lanvivan.injection.sessionManager
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import com.lanvivan.utils.push.FCMListenerService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Signed in: the device's push token reaches the backend; a push that asks for a sync
 * starts the data sync, which brings the profile changed elsewhere, and its notification opens
 * the book over the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SyncPushJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun pushStartsTheSyncAndOpensTheBook() {
        val app = RuntimeEnvironment.getApplication()
        // signIn returns the backend's user object, so renaming it below changes what the next
        // sync brings down.
        val me = signIn("synced")
        // The stand-in reads its store under the store's lock, on its own threads.
        synchronized(AppHost.backend.store) { me.name = "Renamed Elsewhere" }

        val fcm = Robolectric.buildService(FCMListenerService::class.java).create().get()
        // Registration runs asynchronously, so the test polls the preference flag instead of
        // asserting right after the call.
        fcm.onNewToken("device-token")
        waitFor("the token is registered") { Preferences.isFcmPushesRegistered }
        // The store keeps each body sent to push_registrations, and the last one must carry the
        // token as its id.
        assertEquals("device-token", AppHost.backend.store.received["push_registrations"]!!.last().asJsonObject["id"].asString)

        // sync set to 1 asks for a sync; title and text feed the notification, and info names the
        // book it opens, book-holmes.
        fcm.onMessageReceived(RemoteMessage("server", mapOf("sync" to "1", "title" to "New for you", "text" to "A detective story", "info" to "{\"book\":\"book-holmes\"}")))
        // Drains every recorded service start and keeps the last one, which must be the sync
        // service.
        val sync = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals(LanvivanSyncService::class.java.name, sync.component?.className)
        // handleIntent runs the intent service's work synchronously, so the sync has finished when
        // the call returns.
        Robolectric.buildIntentService(LanvivanSyncService::class.java, sync).create().handleIntent()
        // Zero pending updates is checked first, so that the profile name is compared only after a
        // completed sync.
        assertEquals("the sync completes", 0, LanvivanSync.pendingUpdatesCount())
        assertEquals("Renamed Elsewhere", app.sessionManager.currentSessionInfo.profile.name)

        // single() also fails the test if the push posted more than one notification.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // savedIntent is the intent the PendingIntent wraps: the main screen, which carries the
        // book's intent as a parcelable extra.
        val main = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val book = main.getParcelableExtra<Intent>("open_content_intent")!!
        assertEquals(BookActivity::class.java.name, book.component?.className)
        assertEquals("book-holmes", book.getStringExtra("book_uuid"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reads the property once before any test in the class runs.
            AppHost.backend
        }
    }
}
