package com.lanvivan.utils.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.lanvivan.app.GoToBrowserActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.PostActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * What a push shows a signed-in reader: the content that its generic resource pair names, over the
 * main screen; a link on its own; nothing for a request of the app's logs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class PushRulesTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        AppHost.hostServices()
        signIn("pushed")
        // Marks push registration as done for the signed-in reader.
        Preferences.isFcmPushesRegistered = true
    }

    private fun receive(vararg data: Pair<String, String>): Notification? {
        Robolectric.buildService(FCMListenerService::class.java).create().get().onMessageReceived(RemoteMessage("server", mapOf(*data)))
        // singleOrNull gives null both when nothing was posted and when more than one notification
        // exists, so each test relies on every receive before it posting nothing.
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.singleOrNull()
    }

    @Test
    fun aResourcePairOpensItsKindOverTheMainScreen() {
        // The pending intent opens MainActivity; the content's own intent travels inside it under
        // "open_content_intent".
        val main = shadowOf(receive("title" to "A new post", "resource_type" to "post", "resource" to "post-1")!!.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val post = main.getParcelableExtra<Intent>("open_content_intent")!!
        assertEquals(PostActivity::class.java.name, post.component?.className)
        assertEquals("post-1", post.getStringExtra("post_uuid"))
    }

    @Test
    fun aLinkOpensAloneAndALogsRequestShowsNothing() {
        // The logs request comes first and must post nothing, even with a link present; otherwise
        // the next receive would find two notifications and get null.
        assertNull(receive("title" to "Logs", "send_me_app_logs" to "1", "link" to "https://reading.example/help"))
        val link = shadowOf(receive("title" to "Read this", "link" to "https://reading.example/help")!!.contentIntent).savedIntent
        assertEquals(GoToBrowserActivity::class.java.name, link.component?.className)
    }

    companion object {
        /** The app's start reads the base-URL setting, so the stand-in runs before the first test. */
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
