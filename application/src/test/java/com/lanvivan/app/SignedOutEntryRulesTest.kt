/*
 * Robolectric tests of two ways into the app while no one is signed in. The deep-link test builds
 * the parsing activity from a VIEW intent and inspects the next activity it started. The push test
 * creates the FCM listener service directly, feeds it a message, and then checks the notification
 * manager's shadow. AppHost.backend is read once before the class runs, and the deep-link test
 * also calls AppHost.hostServices() first.
 */
package com.lanvivan.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.start.AppHost
import com.lanvivan.utils.push.FCMListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What reaches the app while no one is signed in: a deep link waits for the launch and keeps its
 * link, and a push shows nothing even when the device's token is registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SignedOutEntryRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aDeepLinkGoesThroughTheLaunchWithItsLink() {
        AppHost.hostServices()
        val link = Uri.parse("lanvivan://book?uuid=book-holmes")
        val parse = Robolectric.buildActivity(ParseDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // nextStartedActivity takes the first intent the parsing activity started during setup().
        // The asserts then require that intent to target LaunchActivity and to carry the same Uri
        // unchanged.
        val launch = shadowOf(parse).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, launch.component?.className)
        assertEquals(link, launch.data)
        assertTrue(parse.isFinishing)
    }

    @Test
    fun aPushShowsNothing() {
        // The registered flag is set so that an empty notification list cannot be explained by
        // push registration being off.
        Preferences.isFcmPushesRegistered = true
        val fcm = Robolectric.buildService(FCMListenerService::class.java).create().get()
        // The payload names a resource type and id as well as a title, so the message is fully
        // formed and still shows nothing.
        fcm.onMessageReceived(RemoteMessage("server", mapOf("title" to "New for you", "resource_type" to "book", "resource" to "book-holmes")))
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reading the property once here makes any initialisation it performs happen before
            // the first test in the class.
            AppHost.backend
        }
    }
}
