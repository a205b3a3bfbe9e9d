/*
 * Drives the series screens under Robolectric against the backend that startBackend touches once,
 * with AppHost.hostServices run before each test. Each screen is built from the intent the
 * previous screen started, read off its shadow. Every asynchronous load is polled with waitFor on
 * view texts, presenter snapshots or the backend's account state. The first test goes from the
 * series to a part's card, back to the series, then follows it and finds it in the MY list; the
 * second gives the follow offer a book whose series the server cannot know and expects the offer
 * dialog back.
 */
package com.lanvivan.jobs

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.R
import com.lanvivan.app.series.FollowSeriesActivity
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.series.SeriesListActivity
import com.lanvivan.app.views.SeriesIssueListItem
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
 * A signed-in user opens a series, sees its parts, opens a part's card, whose series row
 * opens the series, follows it, and finds it in the list of the series they follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SeriesJobTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun followedSeriesShowsInMySeries() {
        // Returns the backend's account, whose followingSeries is polled below to see the follow
        // arrive.
        val account = signIn("lists15")
        val series = Robolectric.buildActivity(SeriesActivity::class.java, SeriesActivity.IntentBuilder(app).setSeriesUuid("series-holmes").build()).setup().get()
        val parts = series.findViewById<RecyclerView>(R.id.recycler_view)
        // The parts load after setup returns, so their texts are polled rather than read once.
        waitFor("the series' parts") { "The Adventures of Sherlock Holmes" in texts(parts) }
        assertTrue("Sherlock Holmes" in texts(series.findViewById(R.id.toolbar)))
        // The part's row lays its title and author out beside its add control
        val row = MainJobsSupport.shownViews<SeriesIssueListItem>(parts).first()
        // Each pair is a view id and its expected text. The width check passes only once the view
        // is laid out with room, and the assertion message names the text that failed.
        listOf(R.id.series_part_title to "The Adventures of Sherlock Holmes", R.id.series_part_author to "Arthur Conan Doyle").forEach { (id, text) ->
            val view = row.findViewById<TextView>(id)
            assertEquals(text, view.text.toString())
            assertTrue(text, view.width > 0)
        }
        // the part's row opens its card, whose series row, a finger's height, names the series and opens it
        MainJobsSupport.fingerTap(row)
        // nextStartedActivity takes the intent that the tap started from the series screen, so the
        // card is built as Android would start it.
        val card = Robolectric.buildActivity(BookActivity::class.java, shadowOf(series).nextStartedActivity).setup().get()
        val seriesRow = card.findViewById<View>(R.id.series)
        waitFor("the card's series") { texts(seriesRow).any { it.trim() == "Sherlock Holmes" } }
        // 48 density-independent pixels in pixels: at density 2.0 the row must be at least 96 px
        // tall.
        assertTrue(seriesRow.height >= 48 * app.resources.displayMetrics.density)
        MainJobsSupport.swipeUp(card.window.decorView)
        MainJobsSupport.fingerTap(seriesRow)
        val opened = Robolectric.buildActivity(SeriesActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        waitFor("the series opened from the card") { "Sherlock Holmes" in texts(opened.findViewById(R.id.toolbar)) }

        // The follow is pressed on the first series screen built above, not on the one opened from
        // the card.
        series.findViewById<android.view.View>(R.id.follow_button).performClick()
        waitFor("the follow") { "series-holmes" in account.followingSeries }

        val params = SeriesRepository.Params(SeriesRepository.ListKind.MY)
        val mySeries = Robolectric.buildActivity(SeriesListActivity::class.java, SeriesListActivity.IntentBuilder(app).setParams(params).build()).setup().get()
        waitFor("the series in my series") { "Sherlock Holmes" in texts(mySeries.findViewById<RecyclerView>(R.id.recyclerView)) }
    }

    @Test
    fun refusedFollowGivesTheOfferBack() {
        signIn("offer15")
        val card = Robolectric.buildActivity(BookActivity::class.java, BookActivity.IntentBuilder(app).setBookUuid("book-holmes").build()).setup().get()
        // load is called directly. A null book or a null series counts as not loaded yet, so the
        // wait ends only on a non-empty series list.
        card.presenter.load()
        waitFor("the book") { card.presenter.viewStateSnapshot().book?.series?.isNotEmpty() == true }
        // The offered series is one the server does not know, so following it is refused
        val book = card.presenter.viewStateSnapshot().book as Book
        // Every series entry keeps its other fields and takes the uuid series-unknown.
        val unknown = book.copy(series = book.series.map { it.copy(uuid = "series-unknown") })
        val offer = Robolectric.buildActivity(FollowSeriesActivity::class.java, FollowSeriesActivity.IntentBuilder(app).setBook(unknown).build()).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Passes only when loading has ended and the same dialog is showing again.
        waitFor("the offer again") { !offer.presenter.viewStateSnapshot().isLoading && dialog.isShowing }
        // Invisible or gone both pass; only a visible progress bar fails.
        assertNotEquals(View.VISIBLE, offer.findViewById<View>(R.id.progressBar).visibility)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
