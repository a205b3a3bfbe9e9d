package com.lanvivan.jobs

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import com.lanvivan.app.ChangeLanguageSubscriptionObservable
import com.lanvivan.app.LanguageChooserDialog
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.TopicsChooserDialog
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.main.ShowcaseFragment
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.search.SearchFragment
import com.lanvivan.app.topics.AggregatedTopicActivity
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.CustomTabView
import com.lanvivan.app.views.MyBooksBannerView
import com.lanvivan.app.views.ShowcaseTopicsView
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.domain.model.BooksSection
import com.lanvivan.domain.model.IBook
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.contrastOf
import com.lanvivan.jobs.MainJobsSupport.fingerTap
import com.lanvivan.jobs.MainJobsSupport.runStartedSync
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import com.lanvivan.utils.ViewInfo
import com.lanvivan.utils.test.TestHacks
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
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The main screen: its showcase tab shows the showcases of the server's navigation and each
 * topic's books, their covers in their size; a topic opens the aggregated topic with its books, whose rows, the first and one below it, open the book's card; the topics chooser opens a
 * topic; the language chooser changes the library language on the server; a Yettel SIM's reader
 * without an email gets My books' banner asking for one, in words that read on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class MainScreenJobTest {

    @Before
    fun host() = AppHost.hostServices()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The books tab's showcase once its sections have come, as the main screen's pager holds it. */
    private fun booksShowcase(main: MainActivity): ShowcaseFragment {
        lateinit var showcase: ShowcaseFragment
        waitFor("the showcase's books") {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ShowcaseFragment>()
                .firstOrNull { it.presenter.viewStateSnapshot().sections.firstOrNull() is BooksSection }?.also { showcase = it } != null
        }
        return showcase
    }

    /** The books of the topic that [topic] shows, as its covers stand for them. */
    private fun topicBooks(topic: AggregatedTopicActivity): List<String> {
        waitFor("the topic's books") { topic.presenter.viewStateSnapshot().commonTopic != null }
        return topic.presenter.viewStateSnapshot().commonTopic!!.books.map { (it as IBook).title }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun showcaseShowsTopicsAndTheirBooksAndATopicOpensItsBooks() {
        signIn("main6")
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(1).build()).setup()
        val main = mainScreen.get()
        val root = main.window.decorView
        val classics = booksShowcase(main).presenter.viewStateSnapshot().sections.first() as BooksSection
        assertEquals("Classics", classics.title)
        assertEquals(listOf("Pride and Prejudice", "Emma", "Alice's Adventures in Wonderland"), classics.books.map { it.title })
        waitFor("the covers' sizes") { shownViews<Cover>(root).let { covers -> covers.isNotEmpty() && covers.all { it.width > 0 && it.height > 0 } } }
        assertEquals(listOf("My books", "Showcase", "Search", "Feed"), shownViews<CustomTabView>(root).flatMap { texts(it) })

        clickText(shownViews<ShowcaseTopicsView>(root).first(), "Adventure")
        val topicIntent = shadowOf(main).nextStartedActivity
        assertEquals(AggregatedTopicActivity::class.java.name, topicIntent.component?.className)
        val topicScreen = Robolectric.buildActivity(AggregatedTopicActivity::class.java, topicIntent).setup()
        val topic = topicScreen.get()
        assertEquals(listOf("Alice's Adventures in Wonderland", "The Adventures of Sherlock Holmes"), topicBooks(topic))
        // a book's row on the topic's first tab opens the book's card
        fun row(title: String) = shownViews<BookListItem>(topic.window.decorView).firstOrNull { title in texts(it) }
        waitFor("the topic's rows") { row("Alice's Adventures in Wonderland") != null && row("The Adventures of Sherlock Holmes") != null }
        row("Alice's Adventures in Wonderland")!!.findViewById<View>(R.id.root).performClick()
        assertEquals(BookActivity::class.java.name, shadowOf(topic).nextStartedActivity.component?.className)
        // the row below it, tapped by a finger at its place on a phone's screen, starts its card
        fingerTap(row("The Adventures of Sherlock Holmes")!!)
        val cardIntent = shadowOf(topic).nextStartedActivity
        assertEquals(BookActivity::class.java.name, cardIntent?.component?.className)
        val cardScreen = Robolectric.buildActivity(BookActivity::class.java, cardIntent).setup()
        waitFor("the tapped book's card") { cardScreen.get().findViewById<TextView>(R.id.titleView).text.toString() == "The Adventures of Sherlock Holmes" }
        cardScreen.close()
        // The topic's other tabs and the main screen's other tabs may still be loading: the test leaves
        // both screens, whose lists drop what they still load, so that no answer comes after the test,
        // into the next one's set-up.
        topicScreen.close()
        mainScreen.close()
    }

    @Test
    fun showcaseShownOnceStaysWithoutTheNetwork() {
        signIn("main6")
        assertTrue(runStartedSync())
        val intent = MainActivity.IntentBuilder(app).setTabId(1).build()
        val onlineScreen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        booksShowcase(onlineScreen.get())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))

        val offlineScreen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val offline = booksShowcase(offlineScreen.get())
        assertEquals("Classics", (offline.presenter.viewStateSnapshot().sections.first() as BooksSection).title)
        // as in the other tests, the test leaves its screens, whose other tabs may still be loading
        offlineScreen.close()
        onlineScreen.close()
    }

    @Test
    fun topicsChooserOpensTheChosenTopic() {
        signIn("main6")
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(1).build()).setup()
        val main = mainScreen.get()
        val showcase = booksShowcase(main)
        val chooserIntent = TopicsChooserDialog.IntentBuilder(main).setNavigation(showcase.presenter.viewStateSnapshot().allTopics).build()
        val chooser = Robolectric.buildActivity(TopicsChooserDialog::class.java, chooserIntent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(texts(chooser.window.decorView).containsAll(listOf("Classics", "Adventure", "Comics")))

        clickText(chooser.window.decorView, "Classics")
        val topicIntent = shadowOf(chooser).nextStartedActivity
        val topicScreen = Robolectric.buildActivity(AggregatedTopicActivity::class.java, topicIntent).setup()
        assertEquals(listOf("Pride and Prejudice", "Emma", "Alice's Adventures in Wonderland"), topicBooks(topicScreen.get()))
        // as in the other tests, the test leaves its screens, whose other tabs may still be loading
        topicScreen.close()
        mainScreen.close()
    }

    @Test
    fun languageChooserChangesTheLibraryLanguage() {
        val account = signIn("main6lang")
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(1).build()).setup()
        val main = mainScreen.get()
        val intent = LanguageChooserDialog.IntentBuilder(main).withViewInfo(ViewInfo.from(main.window.decorView)).build()
        val chooser = Robolectric.buildActivity(LanguageChooserDialog::class.java, intent).setup().get()
        waitFor("the library languages") { "German" in texts(chooser.window.decorView) }

        val languageChanges = ChangeLanguageSubscriptionObservable.events.test()
        clickText(chooser.window.decorView, "German")
        waitFor("the language change") { chooser.isFinishing }
        assertEquals("de", account.libraryLanguage)
        assertEquals(10200, shadowOf(chooser).resultCode)
        // The search tab hears of the change 2.5 s after the tap and loads its topics again; the test
        // waits for them and then leaves the main screen, whose search drops what it still loads, so
        // that no answer comes after the test, into the next one's set-up.
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single().presenter
        waitFor("the search's topics after the change") { languageChanges.valueCount() == 1 && search.viewStateSnapshot().searchTopics != null }
        mainScreen.close()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun yettelReaderWithoutEmailReadsTheEmailBanner() {
        // the testers' SIM code of Yettel, once the app's start has found its country
        AuthJobSteps.settle { Preferences.subscriptionCountry != null }
        TestHacks.preferences = TestHacks.Preferences("22001")
        Preferences.subscriptionCountry = "rs"
        try {
            PartnersDetector.detectPartners(app)
            synchronized(AppHost.backend.store) { AppHost.backend.store.createAccount("yettel6", null, null, "Yettel reader", "381641234567") }
            signIn("yettel6")
            val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(0).build()).setup().get()
            waitFor("the email banner") { shownViews<MyBooksBannerView>(main.window.decorView).isNotEmpty() }
            val message = shownViews<MyBooksBannerView>(main.window.decorView).single().findViewById<View>(R.id.message)
            assertEquals(listOf("Add your email so that you do not lose your books"), texts(message))
            // the words against the banner's colour, as the window paints them (4.5:1 at least)
            val contrast = contrastOf(message)
            assertTrue("the banner's words at $contrast:1", contrast >= 4.5)
        } finally {
            TestHacks.preferences = null
            Preferences.subscriptionCountry = null
            PartnersDetector.detectPartners(app)
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
