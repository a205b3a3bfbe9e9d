package com.lanvivan.jobs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.CreateBookshelfActivity
import com.lanvivan.app.CreatePostActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.PostActivity
import com.lanvivan.app.R
import com.lanvivan.app.SearchBookActivity
import com.lanvivan.app.bookshelves.AllBookshelfActivity
import com.lanvivan.app.views.DoubleClickableContainer
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * Job 16: a signed-in user with no shelves adds a book to a shelf, as the book card does: a new
 * shelf is made for it, the book is posted there with a note, and the shelf shows in my shelves
 * and shows the post, which a tap opens and whose like a tap sends, with no follow button, and
 * opens the book search to add another, and the book's shelves list it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class BookshelvesJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun bookPostedToANewShelf() {
        val account = signIn("lists16")
        val params = BookRepository.Params(kind = BookRepository.ListKind.PUBLISHER, bookUuid = "book-emma")
        val list = Robolectric.buildActivity(BooksListActivity::class.java, BooksListActivity.IntentBuilder(app).setParams(params).build()).setup().get()
        val fragment = list.supportFragmentManager.findFragmentByTag("BooksListFragment") as BooksListFragment
        waitFor("the publisher's books") { fragment.presenter.viewStateSnapshot().books.isNotEmpty() }
        val book = fragment.presenter.viewStateSnapshot().books.single { it.uuid == "book-alice" }

        val create = Robolectric.buildActivity(CreateBookshelfActivity::class.java, CreateBookshelfActivity.IntentBuilder(list).book(book).build()).setup().get()
        create.findViewById<EditText>(R.id.form_title_input).setText("Summer reading")
        create.findViewById<View>(R.id.form_save_button).performClick()
        waitFor("the saved shelf") { create.isFinishing }
        val shelf = AppHost.backend.store.bookshelves.values.single { it.owner == account }
        assertEquals("Summer reading", shelf.json["title"].asString)

        val postIntent = shadowOf(create).nextStartedActivity
        assertEquals(CreatePostActivity::class.java.name, postIntent.component?.className)
        val post = Robolectric.buildActivity(CreatePostActivity::class.java, postIntent).setup().get()
        post.findViewById<EditText>(R.id.form_text_input).setText("Read it on the beach")
        post.findViewById<View>(R.id.form_save_button).performClick()
        waitFor("the saved post") { post.isFinishing }
        assertEquals("book-alice", AppHost.backend.store.posts.values.single { it.owner == account }.resourceUuid)

        val mine = Robolectric.buildActivity(AllBookshelfActivity::class.java, AllBookshelfActivity.IntentBuilder(app).setPage(AllBookshelfActivity.BookshelfPage.MY_SHELVES).build()).setup().get()
        waitFor("the shelf in my shelves") { "Summer reading" in texts(mine.window.decorView) }

        val uuid = shelf.json["uuid"].asString
        val screen = Robolectric.buildActivity(BookshelfActivity::class.java, BookshelfActivity.IntentBuilder(app).setBookshelfUuid(uuid).build()).setup().get()
        waitFor("the post on the shelf") { "Read it on the beach" in texts(screen.findViewById<RecyclerView>(R.id.recycler_view)) }
        assertFalse("one's own shelf offers no follow", screen.findViewById<View>(R.id.round_button).isShown)
        // a tap on the post (single, once the double-tap wait is over) opens it
        val body = shownViews<DoubleClickableContainer>(screen.findViewById(R.id.recycler_view)).single()
        val now = SystemClock.uptimeMillis()
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(PostActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // a tap on the post's like reaches the server
        screen.findViewById<RecyclerView>(R.id.recycler_view).findViewById<View>(R.id.likes_count).performClick()
        val postUuid = AppHost.backend.store.posts.values.single { it.owner == account }.json["uuid"].asString
        waitFor("the post's like") { account.login in AppHost.backend.store.likes["posts/$postUuid"].orEmpty() }
        // the shelf's add-book action opens the book search for it
        assertTrue(shadowOf(screen).optionsMenu.findItem(R.id.bookshelf_add_book).isVisible)
        shadowOf(screen).clickMenuItem(R.id.bookshelf_add_book)
        val search = shadowOf(screen).nextStartedActivity
        assertEquals(SearchBookActivity::class.java.name, search.component?.className)
        Robolectric.buildActivity(SearchBookActivity::class.java, search).setup()

        val holding = BookshelfRepository.Params(kind = BookshelfRepository.ListKind.CONTAINS_BOOK, bookUuid = "book-alice")
        val shelves = Robolectric.buildActivity(BookshelfListActivity::class.java, BookshelfListActivity.IntentBuilder(app).setParams(holding).setScreenId("book-alice").build()).setup().get()
        waitFor("the shelves that hold the book") { "Summer reading" in texts(shelves.window.decorView) }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
