/*
 * Robolectric tests of search against the AppHost backend: the main screen's search tab, topic
 * rows that lead to a topic's books, and a bookshelf's book search that leads to a post. Tests
 * seed data either through actAs requests or by writing the backend store directly under its lock.
 * They then type into the search input, wait for texts to appear, and follow each started intent
 * by building the next activity from it. The fixed screen-size qualifier gives every test the same
 * layout.
 */
package com.lanvivan.jobs

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.CreatePostActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.SearchBookActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.main.SearchTopicDetailsActivity
import com.lanvivan.app.search.SearchFragment
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.users.UserActivity
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.TopicContent
import com.google.gson.JsonObject
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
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
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Search: the main screen's search tab finds books and authors for a typed query, whose
 * author, series, shelf and user rows open their screens, and its topic opens the topic's books; a
 * bookshelf's book search posts the chosen book and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class, qualifiers = "w411dp-h891dp")
class SearchJobTest {

    /**
     * Hosts the app's services before every test, ahead of any activity being built.
     */
    @Before
    fun host() = AppHost.hostServices()

    /**
     * Opens the main activity on the search tab and waits until its SearchFragment exists and has
     * a view. It returns the activity with that view, so callers can click rows inside it.
     */
    private fun openSearchTab(): Pair<MainActivity, android.view.View> {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(2).build()).setup().get()
        lateinit var search: SearchFragment
        waitFor("the search tab") {
            // takeIf on the view requires the fragment to have created its view, not only to have
            // been added.
            main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull()?.takeIf { it.view != null }?.also { search = it } != null
        }
        return main to search.requireView()
    }

    @Test
    fun typedQueryFindsBooksAndAuthors() {
        signIn("mainreader8")
        // Find-or-create keeps a second run against a store that already holds this account from
        // creating a duplicate.
        val fan = synchronized(AppHost.backend.store) { AppHost.backend.store.findAccount("holmesfan8") ?: AppHost.backend.store.createAccount("holmesfan8", "holmesfan8@example.com", "secret", "Holmes Fan") }
        // The fan's shelf title "Holmes at home" and the display name "Holmes Fan" are the shelf
        // and user rows that the later "Holmes" query expects.
        actAs(fan, "POST", "bookshelves", "bookshelf[title]" to "Holmes at home")
        val (main, search) = openSearchTab()
        // the found results reach the screen's state on the main thread
        val setOn = CopyOnWriteArraySet<Thread>()
        // The subscription is made before the query is typed, so no result state is missed.
        main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().first().presenter.viewStateObservable.subscribe { if (it.result != null) setOn += Thread.currentThread() }
        search.findViewById<EditText>(R.id.input).setText("Austen")
        waitFor("the results") { texts(main.window.decorView).containsAll(listOf("Pride and Prejudice", "Emma", "Jane Austen")) }
        // Equality with a one-element set means every result state arrived on the main thread.
        assertEquals(setOf(Looper.getMainLooper().thread), setOn)
        // "Faust" being absent shows the results are filtered by the query and are not the whole
        // catalog.
        assertTrue("Faust" !in texts(main.window.decorView))

        // a row of each other kind opens that kind's screen
        fun opens(text: String) = clickText(search, text).let { shadowOf(main).nextStartedActivity.component?.className }
        assertEquals(AuthorActivity::class.java.name, opens("Jane Austen"))
        search.findViewById<EditText>(R.id.input).setText("Holmes")
        val rows = listOf("Sherlock Holmes", "Holmes at home", "Holmes Fan")
        waitFor("the series, shelf and user") { texts(main.window.decorView).containsAll(rows) }
        // rows.map clicks in list order, and each click consumes one started intent, so the
        // results line up with the expected classes.
        assertEquals(listOf(SeriesActivity::class.java, BookshelfActivity::class.java, UserActivity::class.java).map { it.name }, rows.map(::opens))
    }

    @Test
    fun topicOpensItsBooks() {
        signIn("mainreader8")
        // A topic that holds no books yet shows its row beside the others
        val store = AppHost.backend.store
        // The topic is written straight into the store with only a uuid, a slug and a title, and
        // no books.
        synchronized(store) { store.topics["topic-poetry"] = JsonObject().apply { addProperty("uuid", "topic-poetry"); addProperty("slug", "poetry"); addProperty("title", "Poetry") } }
        // The finally block removes the seeded topic even if the wait fails, so later tests never
        // see it.
        val (main, search) = try {
            openSearchTab().also { (main, _) -> waitFor("the topic without books") { "Poetry" in texts(main.window.decorView) } }
        } finally {
            synchronized(store) { store.topics.remove("topic-poetry") }
        }
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().first()
        lateinit var topic: TopicContent
        // The "Adventure" topic comes from the store's own data, and its books are expected to
        // include "The Adventures of Sherlock Holmes".
        waitFor("the topics") { fragment.presenter.viewStateSnapshot().searchTopics?.firstOrNull { it.title == "Adventure" }?.also { topic = it } != null }
        // A catalog row hands its topic to the search view's listener, as here; the catalog's fade-in is not waited for.
        fragment.searchView.listener!!.onTopicClick(topic)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchTopicDetailsActivity::class.java.name, intent.component?.className)
        val details = Robolectric.buildActivity(SearchTopicDetailsActivity::class.java, intent).setup().get()
        waitFor("the topic's books") { "The Adventures of Sherlock Holmes" in texts(details.window.decorView) }
    }

    @Test
    fun bookSearchForAShelfPostsTheChosenBook() {
        val me = signIn("shelver8")
        // The shelf is created through the backend as the signed-in user, and its uuid is then
        // used to load the app's own Bookshelf.
        val shelfJson = actAs(me, "POST", "bookshelves", "bookshelf[title]" to "Favourites")!!["bookshelf"].asJsonObject
        val app = RuntimeEnvironment.getApplication()
        var found: Bookshelf? = null
        // The subscription sets found asynchronously, which is why the wait below is needed.
        Lanvivan.from(app).applicationComponent.getBookshelves().getBookshelf(shelfJson["uuid"].asString).subscribe { found = it }
        waitFor("the shelf") { found != null }
        val shelf = found!!
        val screen = Robolectric.buildActivity(SearchBookActivity::class.java, SearchBookActivity.IntentBuilder(app).withBookshelf(shelf).build()).setup().get()
        screen.findViewById<EditText>(R.id.input).setText("Emma")
        // The search is limited to the view pager, so the "Emma" typed into the input field cannot
        // satisfy it.
        waitFor("the found book") { "Emma" in texts(screen.findViewById(R.id.searchViewPager)) }

        clickText(screen.findViewById(R.id.searchViewPager), "Emma")
        // Choosing a book starts CreatePostActivity for a result.
        val postIntent = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CreatePostActivity::class.java.name, postIntent.intent.component?.className)
        val post = Robolectric.buildActivity(CreatePostActivity::class.java, postIntent.intent).setup().get()
        post.findViewById<TextView>(R.id.form_text_input).text = "Worth a reread"
        // The form takes the shelf by its uuid: Save is enabled once the shelf is loaded.
        waitFor("the shelf on the form") { post.findViewById<android.view.View>(R.id.form_save_button).isEnabled }
        post.findViewById<android.view.View>(R.id.form_save_button).performClick()
        // The longer 30-second limit covers the round trip to the backend, and isFinishing becomes
        // true once the form closes itself.
        waitFor("the post", 30_000) { post.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(post).resultCode)
        // Filtering by this shelf's uuid keeps posts made by other tests from counting.
        val posts = synchronized(AppHost.backend.store) { AppHost.backend.store.posts.values.filter { it.bookshelfUuid == shelf.uuid } }
        // Exactly one post is expected, for book-emma, carrying the typed annotation.
        assertEquals(listOf("book-emma" to "Worth a reread"), posts.map { it.resourceUuid to it.json["annotation"].asString })
        // Handing RESULT_OK back to the search screen must make it close.
        shadowOf(screen).receiveResult(postIntent.intent, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // This only reads AppHost.backend, so its first access happens before any test in the
            // class.
            AppHost.backend
        }
    }
}
