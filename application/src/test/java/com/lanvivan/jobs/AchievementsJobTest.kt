/*
 * Runs whole achievement screens against the backend that AppHost hosts. A test signs a user in,
 * posts a library card as that user, then builds the screen and polls with waitFor until the
 * expected texts appear. A screen that starts another is followed by reading the next started
 * intent and building that activity from it. Results that land on the backend are read from its
 * store while holding the store's lock, and colour contrast is checked on the trophy screens.
 */
package com.lanvivan.jobs

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.PromiseReadingActivity
import com.lanvivan.app.R
import com.lanvivan.app.achievements.MyAchievementsActivity
import com.lanvivan.app.achievements.TrophyActivity
import com.lanvivan.app.achievements.UserAchievementsActivity
import com.lanvivan.app.views.trophy.TrophyImage
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.contrastOf
import com.lanvivan.jobs.MainJobsSupport.runStartedSync
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.tap
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import java.util.Calendar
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
import org.robolectric.annotation.GraphicsMode

/**
 * Achievements: my achievements show the book that I finished this year, as the sync
 * brings it, and offer this year's reading promise, which the promise screen makes on the server; another user's achievements show their finished book and their
 * trophy, which opens with its words readable on its background picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class AchievementsJobTest {

    /**
     * Runs before each test, so every case starts with AppHost's services in place.
     */
    @Before
    fun host() = AppHost.hostServices()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read from the device clock, so both the promise text and the stored challenge are keyed by
     * the current year.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    @Test
    fun myAchievementsShowMyFinishedBookAndTakeThisYearsPromise() {
        val me = signIn("mainreader20")
        actAs(me, "POST", "books/book-alice/library_card", "library_card[state]" to "finished")
        // runStartedSync must return true before the screen is built; the finished book reaches
        // the screen through that sync.
        assertTrue(runStartedSync())
        val screen = Robolectric.buildActivity(MyAchievementsActivity::class.java, Intent(app, MyAchievementsActivity::class.java)).setup().get()
        val promise = app.getString(R.string.achievement_promise_text_fixach, year)
        waitFor("the promise and my finished book") { texts(screen.window.decorView).containsAll(listOf(promise, "Alice's Adventures in Wonderland")) }

        clickText(screen.window.decorView, promise)
        // The click only records the started intent, so the test reads the intent and builds the
        // promise activity from it by hand.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(PromiseReadingActivity::class.java.name, intent.component?.className)
        val pledge = Robolectric.buildActivity(PromiseReadingActivity::class.java, intent).setup().get()
        pledge.findViewById<EditText>(R.id.form_title_input).setText("12")
        pledge.findViewById<android.view.View>(R.id.form_save_button).performClick()
        waitFor("the saved promise") { pledge.isFinishing }
        // The saved 12 must reach the backend's record for the current year; the store is read
        // under its own lock.
        assertEquals(12, synchronized(AppHost.backend.store) { me.challenges[year] })
    }

    /**
     * Native graphics mode, for the contrast measurements of the trophy words.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun userAchievementsShowTheirBookAndTrophy() {
        // Ann is created directly in the store under its lock and finishes a book as herself; a
        // second user then signs in and views her achievements.
        val ann = synchronized(AppHost.backend.store) { AppHost.backend.store.createAccount("ann20", "ann20@example.com", "secret", "Ann") }
        actAs(ann, "POST", "books/book-holmes/library_card", "library_card[state]" to "finished")
        signIn("mainreader20b")
        val intent = UserAchievementsActivity.IntentBuilder(app).setUserLogin("ann20").setTitle("Ann").build()
        val screen = Robolectric.buildActivity(UserAchievementsActivity::class.java, intent).setup().get()
        waitFor("the finished book") { "The Adventures of Sherlock Holmes" in texts(screen.window.decorView) }

        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The trophies come in above the books: the user scrolls up to them.
        waitFor("the trophies") { list.scrollToPosition(0); shownViews<TrophyImage>(screen.window.decorView).isNotEmpty() }
        tap(shownViews<TrophyImage>(screen.window.decorView).first().findViewById(R.id.imageView))
        val trophyIntent = shadowOf(screen).nextStartedActivity
        assertEquals(TrophyActivity::class.java.name, trophyIntent.component?.className)
        val trophy = Robolectric.buildActivity(TrophyActivity::class.java, trophyIntent).setup().get()
        waitFor("the trophy") { "First book finished" in texts(trophy.window.decorView) }
        // Its words, in its white, read on its background picture behind them
        val words = listOf(R.id.title_view, R.id.description_view).map { trophy.findViewById<TextView>(it) }
        // Both the title and the description must reach 4.5:1 against what is drawn behind them;
        // the check is polled with waitFor rather than made once.
        waitFor("the trophy's words on its background") { words.all { contrastOf(it) >= 4.5 } }

        // a trophy not earned yet shows the placeholder, whose Close button shows its word
        tap(shownViews<TrophyImage>(screen.window.decorView)[1].findViewById(R.id.imageView))
        // The second trophy image opens a TrophyActivity for a trophy Ann has not earned.
        val locked = Robolectric.buildActivity(TrophyActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val close = locked.findViewById<TextView>(R.id.action_trophy)
        assertEquals("Close", close.text.toString())
        waitFor("the placeholder's words and Close") { listOf(locked.findViewById<TextView>(R.id.title_view), close).all { contrastOf(it) >= 4.5 } }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reads AppHost.backend once before any test of the class; only the access matters,
            // and the value is dropped.
            AppHost.backend
        }
    }
}
