/*
 * Opens author list, audiobook settings, series and image screens for a signed-in user and checks
 * that each shows its own layout filled with the backend's data. Before every test services are
 * hosted and the user cards signs in, and AppHost.backend is read once before the class. The shows
 * helper waits until a text appears anywhere in an activity's window, labelling the wait with that
 * text and the activity's class name.
 */
package com.lanvivan.app

import android.graphics.Rect
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alexvasilkov.gestures.views.GestureImageView
import com.lanvivan.R
import com.lanvivan.app.audio2.ui.settings.Audio2ClearStorageActivity
import com.lanvivan.app.audio2.ui.settings.Audio2SettingsActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.series.FollowSeriesActivity
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.jobs.AuthJobSteps
import com.lanvivan.jobs.MainJobsSupport
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.reader.book.model.Image
import com.lanvivan.reader.book.ui.image.ImageViewerActivity
import com.lanvivan.reader.book.ui.model.UiImage
import com.lanvivan.start.AppHost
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
 * The author list, audiobook settings, series and image screens that no other test opens, each
 * opened as its callers open it and showing its own layout with the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class CardsScreensTest {

    /**
     * A getter, so each use returns the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        AuthJobSteps.hostServices()
        MainJobsSupport.signIn("cards")
    }

    private fun shows(activity: android.app.Activity, text: String) =
        waitFor("\"$text\" on ${activity.javaClass.simpleName}") { text in MainJobsSupport.texts(activity.window.decorView) }

    @Test
    fun authorListScreensOpen() {
        // Both author lists take a repository Params with the AUTHOR kind, an author uuid and the
        // AUTHOR role, plus a title; the audiobook builder names its setters with..., the comic
        // builder set....
        val audiobooks = AudiobooksListActivity.IntentBuilder(app)
            .withParams(AudiobookRepository.Params(kind = AudiobookRepository.ListKind.AUTHOR, authorUuid = "author-doyle", role = AuthorWorks.Role.AUTHOR))
            .withTitle("Doyle").build()
        shows(Robolectric.buildActivity(AudiobooksListActivity::class.java, audiobooks).setup().get(), "The Adventures of Sherlock Holmes")

        val comics = ComicbooksListActivity.IntentBuilder(app)
            .setParams(ComicbookRepository.Params(kind = ComicbookRepository.ListKind.AUTHOR, authorUuid = "author-mccay", role = AuthorWorks.Role.AUTHOR))
            .setTitle("McCay").build()
        shows(Robolectric.buildActivity(ComicbooksListActivity::class.java, comics).setup().get(), "Little Nemo in Slumberland")
    }

    @Test
    fun audiobookSettingsScreensOpen() {
        val settings = Robolectric.buildActivity(Audio2SettingsActivity::class.java).setup().get()
        // The settings screen must show the seek string formatted with 30.
        shows(settings, app.getString(R.string.player2_seek_seconds, 30))
        val clearStorage = Robolectric.buildActivity(Audio2ClearStorageActivity::class.java).setup().get()
        // The size text fills in after setup, so only that it becomes non-empty is checked.
        waitFor("the downloads' size") { clearStorage.findViewById<TextView>(R.id.audio2_clear_storage_size).text.isNotEmpty() }
    }

    @Test
    fun followSeriesScreenOpens() {
        // The series screen needs a loaded book, so a book card is opened and its presenter loaded
        // until the view state holds the book.
        val card = Robolectric.buildActivity(BookActivity::class.java, BookActivity.IntentBuilder(app).setBookUuid("book-holmes").build()).setup().get()
        card.presenter.load()
        waitFor("the book") { card.presenter.viewStateSnapshot().book != null }
        // The book from the card's view state is passed to the series screen's intent.
        val intent = FollowSeriesActivity.IntentBuilder(app).setBook(card.presenter.viewStateSnapshot().book).build()
        Robolectric.buildActivity(FollowSeriesActivity::class.java, intent).setup()
        // The series screen shows an alert dialog; viewWithText returns null when no view has the
        // text, and the !! then fails the test.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        MainJobsSupport.viewWithText(dialog.window!!.decorView, app.getString(R.string.follow_series_message))!!
    }

    @Test
    fun imageViewerOpens() {
        // A 10 by 10 image whose rect covers the same 10 by 10 area.
        val image = UiImage(Image("images/figure.png", 10, 10), Rect(0, 0, 10, 10))
        // start launches through the application, so the test takes the intent from the next
        // started activity and builds the viewer from it.
        ImageViewerActivity.start(app, "book-alice", image)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The viewer's content view has a GestureImageView as its first child.
        assertTrue(viewer.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) is GestureImageView)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Reading AppHost.backend before the first test makes whatever its first access does
            // happen once for the class rather than inside a test.
            AppHost.backend
        }
    }
}
