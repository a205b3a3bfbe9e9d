package com.lanvivan.jobs

import android.content.Intent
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
 * paging past the last one finishes the comic and opens the end of the comic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class ComicsJobTest {

    @Test
    fun comicCardOpensItsPagesInTheReaderToItsEnd() {
        AuthJobSteps.hostServices()
        val account = MainJobsSupport.signIn("reader12")
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(ComicbookActivity::class.java, ComicbookActivity.IntentBuilder(app).setComicbookUuid("comicbook-nemo").build()).setup().get()
        val title = card.findViewById<TextView>(R.id.titleView)
        waitFor("the comic's title") { title.text.toString() == "Little Nemo in Slumberland" }

        MainJobsSupport.overflowItem(card, R.id.action_add_to_my_books)
        waitFor("the comic in the library") { card.presenter.viewStateSnapshot().book?.isReadable == true }
        // The sync that the add requested sends the card, and the server's card replaces the local
        // one in two writes (the local card goes, then the server's comes): the reader opens once
        // that sync is over, so that its tracker writes to the server's card.
        MainJobsSupport.runRequestedSync()
        val serverCard = synchronized(AppHost.backend.store) { account.cards.values.single { it.resourceUuid == "comicbook-nemo" }.json["uuid"].asString }

        card.bookReadListenButton.findViewById<View>(R.id.readButton).performClick()
        val readerIntent = shadowOf(card).nextStartedActivity
        assertEquals(ComicsReaderActivity::class.java.name, readerIntent.component?.className)
        val reader = Robolectric.buildActivity(ComicsReaderActivity::class.java, readerIntent).setup().get()
        val pages = reader.findViewById<ViewGroup>(R.id.container).getChildAt(0) as AbsPagesView
        waitFor("the comic's pages") { (pages.adapter as? PagerAdapter)?.count == 3 }

        // a tap turns the page from the one the reader recorded last (on its tracker's thread), so
        // each tap waits for it, as a reader looks at each page; past the last page ends the comic
        while (pages.readingState.pagePosition < 2) {
            val next = pages.readingState.pagePosition + 1
            pages.navigateToNextPage()
            waitFor("page $next read") { pages.readingState.pagePosition == next }
        }
        pages.navigateToNextPage()
        var end: Intent? = null
        waitFor("the end of the comic") { (end ?: shadowOf(reader).nextStartedActivity.also { end = it }) != null }
        assertEquals(EndOfBookContentActivity::class.java.name, end!!.component?.className)
        MainJobsSupport.runRequestedSync()
        assertEquals("finished", synchronized(AppHost.backend.store) { account.cards.getValue(serverCard).json["state"].asString })

        val endOfComic = Robolectric.buildActivity(EndOfBookContentActivity::class.java, end).setup().get()
        val endTitle = endOfComic.findViewById<TextView>(R.id.title)
        waitFor("the end screen's title") { endTitle.text.toString().contains("Little Nemo") }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
