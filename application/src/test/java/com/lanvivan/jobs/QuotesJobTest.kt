/*
 * Robolectric tests that drive the quote screens end to end against the backend held by AppHost.
 * Each test signs in, seeds quotes through the support helpers, runs a sync, and then builds one
 * activity after another from the intents the previous screen started. The first test goes from
 * the grouped list of the user's own quotes to one book's quote list, and then to a single quote.
 * The second opens the notebook for a book read straight from the backend store, adds a note
 * through the editor, and checks that the note reaches the store after a requested sync.
 */
package com.lanvivan.jobs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.EditNoteActivity
import com.lanvivan.app.blocknote.BlocknoteActivity
import com.lanvivan.app.views.QuoteView
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.mapper.bookModelToDomain
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.runRequestedSync
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.QuoteActivity
import com.lanvivan.app.QuotesGroupsListActivity
import com.lanvivan.app.QuotesListActivity
import com.lanvivan.app.R
import com.lanvivan.app.views.DoubleClickableContainer
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.jobs.MainJobsSupport.quote
import com.lanvivan.jobs.MainJobsSupport.runStartedSync
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import java.time.Duration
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
import org.robolectric.shadows.ShadowActivity

/**
 * The quotes a user made in a book on another device come with the sync; my quotes show
 * one group a book, its "more" opens all my quotes of that book, and a tap on a quote opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class QuotesJobTest {

    /**
     * This is a getter, so each read returns the application Robolectric set up for the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Hosts the app's services through AppHost before every test, before any activity is built.
     */
    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun myQuotesShowByBookAndOpenTheBooksList() {
        // The two tests sign in under different account names, so each test's seeded quotes belong
        // only to its own account.
        val account = signIn("lists17")
        quote(account, "Who in the world am I?")
        quote(account, "Curiouser and curiouser!")
        // The sync must report success before the groups screen opens, because the quotes made
        // elsewhere arrive only through it.
        assertTrue(runStartedSync())

        // GroupKind.MY limits the groups screen to the signed-in user's own quotes.
        val intent = QuotesGroupsListActivity.IntentBuilder(app).setGroupKind(QuoteRepository.GroupKind.MY).build()
        val groups = Robolectric.buildActivity(QuotesGroupsListActivity::class.java, intent).setup().get()
        val recycler = groups.findViewById<RecyclerView>(R.id.recycler_view)
        // This is a lambda rather than a list, so each call reads the recycler's current children,
        // and only QuoteCardView rows are counted.
        val cards = { (0 until recycler.childCount).map { recycler.getChildAt(it) }.filterIsInstance<QuoteCardView>() }
        waitFor("the quote groups") { cards().isNotEmpty() }
        // single() fails the test if the two quotes produce more than one card, which checks that
        // quotes from the same book share one group.
        val card = cards().single()
        assertTrue(texts(card).any { it.contains("Alice's Adventures in Wonderland") })
        // Clicking the card's second child, its "more" control, only records the started intent,
        // which Robolectric returns below.
        card.getChildAt(1).performClick()

        val next = shadowOf(groups).nextStartedActivity
        assertEquals(QuotesListActivity::class.java.name, next.component?.className)
        // The list activity is built from the exact intent the card started, so it receives the
        // same extras.
        val list = Robolectric.buildActivity(QuotesListActivity::class.java, next).setup().get()
        val quotes = list.findViewById<RecyclerView>(R.id.recycler_view)
        val mine = listOf("Who in the world am I?", "Curiouser and curiouser!")
        // The test waits on the presenter's state rather than on views, because rows may not be
        // laid out yet; containsAll accepts any order and extra quotes.
        waitFor("the quotes of the book") { list.presenter.viewStateSnapshot().quotes.map { it.content }.containsAll(mine) }
        // The first quote in the state must also appear among the recycler's shown texts, which
        // ties the state to what is displayed.
        val first = list.presenter.viewStateSnapshot().quotes.first().content
        assertTrue(first in texts(quotes))

        // A tap on the quote (told from a double tap once the double-tap time has passed) opens it.
        val body = shownViews<DoubleClickableContainer>(quotes).first()
        // Both events share one down time, and the up event is stamped 10 ms later.
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { body.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, it, 5f, 5f, 0)) }
        // Moving the main looper forward by 500 ms runs the delayed single-tap handling without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(QuoteActivity::class.java.name, opened.component?.className)
        val quote = Robolectric.buildActivity(QuoteActivity::class.java, opened).setup().get()
        waitFor("the quote's screen") { first in texts(quote.window.decorView) }
    }

    /** Nothing in this version opens the notebook: it opens by its own IntentBuilder, as a book's screen would hand it the book. */
    @Test
    fun aNoteAddedInTheNotebookReachesTheServer() {
        val account = signIn("lists17b")
        val uuid = quote(account, "Off with their heads!")
        assertTrue(runStartedSync())
        // The raw book JSON is read under the store's lock, parsed as a BookModel and mapped to
        // the domain book that the notebook's IntentBuilder takes; !! fails the test if parsing
        // yields null.
        val book = bookModelToDomain(Mapper.fromJson<BookModel>(synchronized(AppHost.backend.store) { AppHost.backend.store.resource("book", "book-alice", account) }, BookModel::class.java)!!)
        val notebook = Robolectric.buildActivity(BlocknoteActivity::class.java, BlocknoteActivity.IntentBuilder(app).setBook(book).build()).setup().get()
        waitFor("the quote in the notebook") { "Off with their heads!" in texts(notebook.window.decorView) }
        // A nonzero height shows that layout has run on the notebook's views.
        waitFor("the note's more button, which opens its menu, laid out") { notebook.findViewById<View>(R.id.moreImage).height > 0 }

        // The quote's menu item "add a note" asks the presenter for the note editor.
        notebook.presenter.editMarker(notebook.presenter.viewStateSnapshot().allMarkers.single())
        // This is filled inside the wait's condition, so it is set only once the wait succeeds.
        lateinit var editor: ShadowActivity.IntentForResult
        // The editor is started for a result, so it is taken from the for-result queue rather than
        // the plain started-activity queue.
        waitFor("the note editor") { shadowOf(notebook).nextStartedActivityForResult?.also { editor = it } != null }
        assertEquals(EditNoteActivity::class.java.name, editor.intent.component?.className)
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, editor.intent).setup().get()
        edit.findViewById<QuoteView>(R.id.book_reader_quote_view).inputComment.setText("The Queen again")
        clickText(edit.window.decorView, app.getString(android.R.string.ok))
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and intent are handed back to the notebook here.
        shadowOf(notebook).receiveResult(editor.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)

        runRequestedSync()
        // The quote is looked up by the uuid that quote() returned; a missing or JSON-null comment
        // becomes null, so the wait keeps polling, while !! throws if no quote has that uuid.
        waitFor("the note on the server") { synchronized(AppHost.backend.store) { AppHost.backend.store.quotes[uuid]!!.json["comment"]?.takeIf { !it.isJsonNull }?.asString } == "The Queen again" }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // This only reads AppHost.backend, so whatever its first access sets up happens before
            // any test in the class runs.
            AppHost.backend
        }
    }
}
