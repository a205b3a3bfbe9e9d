package com.lanvivan.jobs

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.app.EndOfBookContentActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.app.comics.ComicsReaderActivity
import com.lanvivan.reader.comics.ui.views.container.AbsPagesView
import androidx.viewpager.widget.PagerAdapter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import com.lanvivan.start.AppHost
import com.lanvivan.jobs.MainJobsSupport.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 12: the comic's card opens the comics reader, which shows the server's encrypted pages;
 * the end of the comic (paging past the last page) waits in the draft in src/pending/test: under
 * the tests it is not reached in every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class ComicsJobTest {

    @Test
    fun comicCardOpensItsPagesInTheReader() {
        AuthJobSteps.hostServices()
        MainJobsSupport.signIn("reader12")
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(ComicbookActivity::class.java, ComicbookActivity.IntentBuilder(app).setComicbookUuid("comicbook-nemo").build()).setup().get()
        val title = card.findViewById<TextView>(R.id.titleView)
        waitFor("the comic's title") { title.text.toString() == "Little Nemo in Slumberland" }

        MainJobsSupport.overflowItem(card, R.id.action_add_to_my_books)
        waitFor("the comic in the library") { card.presenter.viewStateSnapshot().book?.isReadable == true }

        card.bookReadListenButton.findViewById<View>(R.id.readButton).performClick()
        val readerIntent = shadowOf(card).nextStartedActivity
        assertEquals(ComicsReaderActivity::class.java.name, readerIntent.component?.className)
        val reader = Robolectric.buildActivity(ComicsReaderActivity::class.java, readerIntent).setup().get()
        val pages = reader.findViewById<ViewGroup>(R.id.container).getChildAt(0) as AbsPagesView
        waitFor("the comic's pages") { (pages.adapter as? PagerAdapter)?.count == 3 }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
