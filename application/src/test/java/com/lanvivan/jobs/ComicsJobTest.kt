package com.lanvivan.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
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
import java.time.Duration
import java.util.concurrent.CopyOnWriteArraySet
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/**
 * The comic's card adds it to the library and opens the comics reader, which shows the
 * server's encrypted pages; a tap in the page's middle shows the reader's panel, a tap on its right
 * third turns the page, and past the last page the comic is finished and its end opens.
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
        // the sync that the add requested sends the card; the server's card then stands in its place
        MainJobsSupport.runRequestedSync()
        val serverCard = synchronized(AppHost.backend.store) { account.cards.values.single { it.resourceUuid == "comicbook-nemo" }.json["uuid"].asString }

        // on the host's short screen Read lies below the header until a swipe brings it up
        MainJobsSupport.swipeUp(card.window.decorView)
        MainJobsSupport.fingerTap(card.findViewById(R.id.readButton))
        val readerIntent = shadowOf(card).nextStartedActivity
        assertEquals(ComicsReaderActivity::class.java.name, readerIntent.component?.className)
        val reader = Robolectric.buildActivity(ComicsReaderActivity::class.java, readerIntent).setup().get()
        val pages = reader.findViewById<ViewGroup>(R.id.container).getChildAt(0) as AbsPagesView
        waitFor("the comic's pages") { (pages.adapter as? PagerAdapter)?.count == 3 }
        // the comic's moves to reading and to finished reach the reader's state on the main thread
        val movedOn = CopyOnWriteArraySet<Thread>()
        reader.presenter.viewStateObservable.map { it.comicbook?.card?.state }.distinctUntilChanged().skip(1).subscribe { movedOn += Thread.currentThread() }

        // the page fills the screen; a tap in its middle shows the panel with the menu
        val page = reader.findViewById<View>(R.id.touch_interceptor_view)
        val panel = reader.findViewById<View>(R.id.navigation_container)
        assertEquals(View.GONE, panel.visibility)
        tap(page, page.width / 2f)
        assertEquals(View.VISIBLE, panel.visibility)
        tap(page, page.width / 2f)
        assertEquals(View.GONE, panel.visibility)

        // a tap on the right turns the page from the one the reader recorded last (on its
        // tracker's thread), so each waits for it, as a reader looks at each page
        while (pages.readingState.pagePosition < 2) {
            val next = pages.readingState.pagePosition + 1
            tap(page, page.width - 10f)
            waitFor("page $next read") { pages.readingState.pagePosition == next }
        }
        tap(page, page.width - 10f)
        var end: Intent? = null
        waitFor("the end of the comic") { (end ?: shadowOf(reader).nextStartedActivity.also { end = it }) != null }
        assertEquals(EndOfBookContentActivity::class.java.name, end!!.component?.className)
        MainJobsSupport.runRequestedSync()
        assertEquals("finished", synchronized(AppHost.backend.store) { account.cards.getValue(serverCard).json["state"].asString })
        assertEquals(setOf(Looper.getMainLooper().thread), movedOn)

        val endOfComic = Robolectric.buildActivity(EndOfBookContentActivity::class.java, end).setup().get()
        val endTitle = endOfComic.findViewById<TextView>(R.id.title)
        waitFor("the end screen's title") { endTitle.text.toString().contains("Little Nemo") }
    }

    /** The reader's menu adds the comic to the library, and then offers the library's actions. */
    @Test
    fun theReadersMenuAddsTheComicToTheLibrary() {
        AuthJobSteps.hostServices()
        MainJobsSupport.signIn("reader12menu")
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(ComicbookActivity::class.java, ComicbookActivity.IntentBuilder(app).setComicbookUuid("comicbook-nemo").build()).setup().get()
        waitFor("the comic") { card.presenter.viewStateSnapshot().book?.title == "Little Nemo in Slumberland" }
        val controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, ComicsReaderActivity.IntentBuilder(app).setComicbook(card.presenter.viewStateSnapshot().book).build()).setup()
        val reader = controller.get()
        reader.findViewById<View>(R.id.button_menu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.addToMyBooks))
        waitFor("the comic in the reader's library") { reader.presenter.comicbook?.isReadable == true }
        reader.findViewById<View>(R.id.button_menu).performClick()
        // the bound tap turns the app's taps off until the main thread runs, as between two taps on a device
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.removeFromMyBooks).isVisible)
        // closing the reader releases the comic's reader for the next one
        reader.finish()
        controller.pause().stop().destroy()
    }

    /**
     * A finger's tap on the screen at [x] in [view], half way down it, through the window as the
     * screen hands it on: the reader confirms a single tap once the time for a second one has
     * passed on the main looper's clock.
     */
    private fun tap(view: View, x: Float) {
        MainJobsSupport.fingerTap(view, x)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50L))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
