/*
 * Walks a signed-in account through writing an impression of a book, finding it in its own
 * impressions and opening it, then reporting a problem with a book. Each step is checked both on
 * screen and in AppHost.backend.store. Screens are built from the intents that the previous screen
 * started, and waitFor polls until asynchronous loads reach the views or presenters.
 * runStartedSync must return true after signing in and again after the impression is saved, and
 * the report chooser relies on the problem types that this sync caches.
 */
package com.lanvivan.jobs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.CreateReportActivity
import com.lanvivan.app.ImpressionActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.views.DoubleClickableContainer
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.injection.availableProblemTypesUsecase
import com.lanvivan.jobs.MainJobsSupport.runStartedSync
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import com.lanvivan.utils.ReportUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A signed-in user writes an impression of a book with an emotion and finds it in my
 * impressions, whose tap opens it on its own screen; then reports a problem of the book with the
 * types that the sync brought.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class ImpressionsJobTest {

    /**
     * Read on each access, so it always returns Robolectric's current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = AppHost.hostServices()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun impressionWrittenAndProblemReported() {
        val account = signIn("lists18")
        assertTrue(runStartedSync())

        // setImpressionUuid is given the book's uuid; the wait below confirms that it resolves to
        // the Alice book.
        val intent = CreateImpressionActivity.IntentBuilder(app).setImpressionUuid("book-alice").build()
        val create = Robolectric.buildActivity(CreateImpressionActivity::class.java, intent).setup().get()
        // The keyboard must hold all three emotion chips before one of them is tapped and checked.
        waitFor("the book and its emotions") { create.emotionsKeyboard.childCount == 3 && create.textViewTitle.text.contains("Alice") }
        // each emotion's word reads on its chip, yellow, orange or blue (4.5:1 at least)
        MainJobsSupport.shownViews<TextView>(create.emotionsKeyboard).filter { it.id == R.id.text_view_label }.forEach {
            val contrast = MainJobsSupport.contrastOf(it)
            // The message names the chip's word and its ratio, so a failure shows which chip falls
            // below 4.5.
            assertTrue("${it.text} at $contrast:1", contrast >= 4.5)
        }
        create.input.setText("A rabbit hole worth falling into")
        // The first chip is the one the server later records as "joy".
        create.emotionsKeyboard.getChildAt(0).performClick()
        create.okButton.performClick()
        waitFor("the saved impression") { create.isFinishing }
        // A second sync must succeed before the server's store is read below.
        assertTrue(runStartedSync())
        // singleOrNull yields null both when there is no impression and when there are several,
        // and the next line fails on null.
        val impression = AppHost.backend.store.impressions.values.singleOrNull { it.owner == account }
        assertNotNull("no impression on the server", impression)
        assertEquals("A rabbit hole worth falling into", impression!!.json["content"].asString)
        assertEquals("joy", impression.json["emotion_names"].asJsonArray.single().asString)

        val mine = ImpressionsListActivity.IntentBuilder(app).setListKind(ImpressionRepository.ListKind.MY).build()
        val list = Robolectric.buildActivity(ImpressionsListActivity::class.java, mine).setup().get()
        // Only the list's own texts are searched, so the toolbar or other views cannot satisfy the
        // wait.
        waitFor("the impression in my impressions") { "A rabbit hole worth falling into" in texts(list.findViewById<RecyclerView>(R.id.recycler_view)) }
        // a tap on the impression's text (single, once the double-tap wait is over) opens its screen
        val body = shownViews<DoubleClickableContainer>(list.findViewById(R.id.recycler_view)).single()
        // A down and an up at (5, 5), 50 ms apart, make a single tap on the impression's text.
        val now = SystemClock.uptimeMillis()
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // Moving the main looper's clock on by a second takes it past the double-tap wait, so the
        // single tap is acted on and the screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val link = shadowOf(list).nextStartedActivity
        assertEquals(ImpressionActivity::class.java.name, link.component?.className)
        val shown = Robolectric.buildActivity(ImpressionActivity::class.java, link).setup().get()
        waitFor("the impression's screen") { "A rabbit hole worth falling into" in texts(shown.window.decorView) }

        // A publisher list keyed by book-emma's uuid is expected to include book-alice, which is
        // picked out of it below.
        val params = BookRepository.Params(kind = BookRepository.ListKind.PUBLISHER, bookUuid = "book-emma")
        val books = Robolectric.buildActivity(BooksListActivity::class.java, BooksListActivity.IntentBuilder(app).setParams(params).build()).setup().get()
        val fragment = books.supportFragmentManager.findFragmentByTag("BooksListFragment") as BooksListFragment
        waitFor("the publisher's books") { fragment.presenter.viewStateSnapshot().books.isNotEmpty() }
        // the chooser lists the problem types that the data sync caches, and shows nothing before them
        waitFor("the problem types") { books.availableProblemTypesUsecase.getCachedProblemTypes() != null }
        ReportUtils.showBookProblemsChooser(books, false, fragment.presenter.viewStateSnapshot().books.single { it.uuid == "book-alice" })
        // Picks the first problem type, which opens the report screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val reportIntent = shadowOf(books).nextStartedActivity
        assertEquals(CreateReportActivity::class.java.name, reportIntent.component?.className)
        val report = Robolectric.buildActivity(CreateReportActivity::class.java, reportIntent).setup().get()
        report.findViewById<EditText>(R.id.comment_input).setText("Page 3 repeats")
        shadowOf(report).clickMenuItem(R.id.menu_action_send)
        waitFor("the sent report") { report.isFinishing }
        // getValue fails if no problem report reached the server at all, and single fails unless
        // exactly one report holds the comment.
        val sent = AppHost.backend.store.received.getValue("content_problems").map { it.toString() }.single { it.contains("Page 3 repeats") }
        // The report must name both the book and the reporting account's address; the whole body
        // is the failure message.
        assertTrue(sent, sent.contains("book-alice") && sent.contains("lists18@example.com"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Reading the property before the first test makes any work done on its first access
            // happen before any @Before.
            AppHost.backend
        }
    }
}
