package com.lanvivan.jobs

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.onboarding.OnboardingActivity
import com.lanvivan.app.onboarding.OnboardingBookView
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.domain.model.Book
import com.lanvivan.reader.book.BookReader
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * From the app's own start: Lanvivan builds the graph against the backend stand-in, and the
 * launcher hands a first start on to the welcome screen, a start with a kept session to the main
 * screen, a new user's start to the onboarding, which opens main, and a start after the reader was
 * left open to that book over main.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class LaunchJobTest {

    /** Each test starts the app as a new process does. */
    @Before
    fun host() {
        AuthJobSteps.newProcess()
        AppHost.hostServices()
    }

    @Test
    fun firstStartOpensWelcome() {
        Preferences.shouldShowWelcomeScreen = true
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val welcome = shadowOf(launch).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcome.component?.className)
        val screen = Robolectric.buildActivity(WelcomeActivity::class.java, welcome).setup().get()
        // The covers show once six of the server's pictures have loaded
        MainJobsSupport.waitFor("the covers") { screen.findViewById<RecyclerView>(R.id.recyclerViewWelcomeCovers).adapter != null }
    }

    @Test
    fun keptSessionOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppHost.backend.store
        val account = store.createAccount("launcher", "launcher@example.com", "secret12", "Launcher")
        val token = store.openSession(account)
        // A session that an earlier version kept (token and user in its "Session" preferences, the secret in the account), which the start takes over
        app.getSharedPreferences("Session", Context.MODE_PRIVATE).edit()
            .putString("authToken", token["value"].asString).putString("user", """{"id":${account.id},"login":"launcher"}""").commit()
        val kept = Account("launcher", "com.lanvivan")
        AccountManager.get(app).addAccountExplicitly(kept, null, null)
        AccountManager.get(app).setUserData(kept, "com.lanvivan.extraKeySecret", token["secret"].asString)
        Lanvivan.from(app).applicationComponent.sessionManager().restoreSession().toBlocking().value()

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // the screen is chosen off the main thread, which a busy machine may not have done by the first idle
        AuthJobSteps.settle { shadowOf(launch).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
    }

    @Test
    fun theBookLastOpenedOpensAgainOnTheNextLaunch() {
        AuthJobSteps.hostServices()
        MainJobsSupport.signIn("lastbook")
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(BookActivity::class.java, BookActivity.IntentBuilder(app).setBookUuid("book-alice").build()).setup().get()
        val title = card.findViewById<TextView>(R.id.titleView)
        MainJobsSupport.waitFor("the book's title") { title.text.toString() == "Alice's Adventures in Wonderland" }
        MainJobsSupport.overflowItem(card, R.id.addToMyBooks)
        MainJobsSupport.waitFor("the book in the library") { card.presenter.viewStateSnapshot().book?.isReadable == true }
        card.findViewById<View>(R.id.readButton).performClick()
        val opened = generateSequence { shadowOf(card).nextStartedActivity }.first { it.component?.className == BookReaderActivity::class.java.name }
        val reader = Robolectric.buildActivity(BookReaderActivity::class.java, opened).setup()
        assertEquals("book-alice", (reader.get().intent.getSerializableExtra(BookReaderActivity.EXTRA_BOOK) as Book).uuid)
        // The process ends while the book is open
        reader.pause().stop().destroy()
        // and the reader's teardown, which the main thread runs, with it; a new process holds no reader
        shadowOf(Looper.getMainLooper()).idle()
        BookReader.removeInstance("book-alice")

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val started = mutableListOf<Intent>()
        MainJobsSupport.waitFor("the book reopened") {
            generateSequence { shadowOf(launch.get()).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == BookReaderActivity::class.java.name }
        }
        launch.get().finish()
        launch.pause().stop().destroy()
        // The reader opens over main
        assertEquals(setOf(MainActivity::class.java.name, BookReaderActivity::class.java.name), started.takeLast(2).map { it.component?.className }.toSet())
        val reopened = Robolectric.buildActivity(BookReaderActivity::class.java, started.last { it.component?.className == BookReaderActivity::class.java.name }).setup()
        assertEquals("book-alice", (reopened.get().intent.getSerializableExtra(BookReaderActivity.EXTRA_BOOK) as Book).uuid)
        reopened.get().finish()
        reopened.pause().stop().destroy()
    }

    @Test
    fun theOnboardingSendsTheChosenBooksAndOpensMain() {
        AuthJobSteps.hostServices()
        val account = MainJobsSupport.signIn("newreader")
        Preferences.shouldShowOnboardingScreen = true
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        AuthJobSteps.settle { shadowOf(launch.get()).peekNextStartedActivity() != null }
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup().get()
        launch.get().finish()
        launch.pause().stop().destroy()
        val steps = onboarding.findViewById<ViewGroup>(R.id.container)
        MainJobsSupport.waitFor("the topics") { "Classics" in MainJobsSupport.texts(steps) }
        MainJobsSupport.clickText(steps, "Classics")
        onboarding.findViewById<View>(R.id.next_button).performClick()
        MainJobsSupport.waitFor("the topic's books") { MainJobsSupport.shownViews<OnboardingBookView>(steps).size >= 2 }
        val books = MainJobsSupport.shownViews<OnboardingBookView>(steps).take(2)
        // one chosen book is enough to go on: Next shows, and stays once its slide has run
        books[0].performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.next_button).visibility)
        books[1].performClick()
        onboarding.findViewById<View>(R.id.next_button).performClick()
        MainJobsSupport.waitFor("main") { onboarding.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertEquals(2, synchronized(AppHost.backend.store) { account.cards.size })
        assertFalse(Preferences.shouldShowOnboardingScreen)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
