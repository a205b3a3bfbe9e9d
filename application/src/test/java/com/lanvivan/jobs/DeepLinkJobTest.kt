/*
 * Robolectric tests that drive deep links through the app's parsing screen. The helper `open`
 * builds ParseDeepLinkActivity with a VIEW intent for a link and returns the intent of the screen
 * it starts next. The first test follows a book link to BookActivity, which gets the uuid as an
 * extra. It then follows a share link to ShareDeepLinkActivity, whose chooser's copy item puts the
 * link on the clipboard. The second test starts signed out: the launch screen sends the user to
 * the welcome screen, and only after the sign-in and a restart does it start the parsing screen
 * again with the same link.
 */
package com.lanvivan.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.ParseDeepLinkActivity
import com.lanvivan.app.ShareDeepLinkActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Signed in after the welcome screen: a book's deep link opens the book's card, which shows
 * the book, and a share deep link opens the share screen, whose "copy" choice puts the link on the
 * clipboard; a link opened signed out goes through the launch and opens once the user signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class DeepLinkJobTest {

    /**
     * Runs before each test, after the companion has touched the backend once for the whole class.
     */
    @Before
    fun host() = AppHost.hostServices()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * nextStartedActivity removes the intent from the queue it reads, so each call sees only what
     * this parsing screen started, or null if it started nothing.
     */
    private fun open(link: String): Intent {
        val parse = Robolectric.buildActivity(ParseDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, ParseDeepLinkActivity::class.java)).setup().get()
        return shadowOf(parse).nextStartedActivity
    }

    @Test
    fun deepLinksOpenTheBookAndShareALink() {
        // the welcome screen, shown before the sign-in, asks for itself again until a sign-in
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // Waits until the welcome screen has set its preference, before the sign-in happens.
        waitFor("the welcome screen shown") { Preferences.shouldShowWelcomeScreen }
        signIn("linked")

        val book = open("lanvivan://book?uuid=book-holmes")
        assertEquals(BookActivity::class.java.name, book.component?.className)
        assertEquals("book-holmes", book.getStringExtra("book_uuid"))
        val card = Robolectric.buildActivity(BookActivity::class.java, book).setup().get()
        waitFor("the linked book's card") { card.findViewById<TextView>(R.id.titleView).text.toString() == "The Adventures of Sherlock Holmes" }

        val share = open("lanvivan://share?kind=link&value=https://reading.example/books/book-holmes")
        assertEquals(ShareDeepLinkActivity::class.java.name, share.component?.className)
        Robolectric.buildActivity(ShareDeepLinkActivity::class.java, share).setup()
        waitFor("the share chooser") { ShadowDialog.getLatestDialog() != null }
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // The copy entry is found by its text, not its position, so a change in the chooser's
        // order does not break the test.
        val copy = (0 until chooser.listView.adapter.count).first { chooser.listView.adapter.getItem(it) == app.getString(R.string.share_destination_copy) }
        shadowOf(chooser.listView).performItemClick(copy)
        // The !! fails the test outright if nothing was copied.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The check only needs the link to appear somewhere in the clip's text.
        assertTrue(clip.toString(), clip.contains("https://reading.example/books/book-holmes"))
    }

    @Test
    fun aLinkOpenedSignedOutOpensAfterTheSignIn() {
        AuthJobSteps.newProcess()
        val link = "lanvivan://book?uuid=book-holmes"
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, open(link)).setup()
        val started = mutableListOf<Intent>()
        // Each read takes an intent off the queue, so `opened` keeps every intent in `started`.
        // That way a later call can still find one drained earlier, and it returns the latest
        // intent aimed at `screen`.
        fun opened(screen: Class<*>): Intent? {
            generateSequence { shadowOf(launch.get()).nextStartedActivity }.forEach { started += it }
            return started.lastOrNull { it.component?.className == screen.name }
        }
        assertTrue(opened(WelcomeActivity::class.java) != null)
        // Pause and stop, then restart and resume, act as leaving the launch screen and coming
        // back once the user is signed in.
        launch.pause().stop()
        signIn("coldlink")
        // as the sign-in of an account that had one before leaves it
        Preferences.shouldShowOnboardingScreen = false
        launch.restart().resume()
        waitFor("the link over main") { opened(ParseDeepLinkActivity::class.java) != null }
        // The relaunched parsing screen must carry the link's exact Uri.
        assertEquals(Uri.parse(link), opened(ParseDeepLinkActivity::class.java)!!.data)
        launch.get().finish()
        launch.pause().stop().destroy()
    }

    companion object {
        /**
         * Touching AppHost.backend once per class puts it in place before any test's hostServices.
         */
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
