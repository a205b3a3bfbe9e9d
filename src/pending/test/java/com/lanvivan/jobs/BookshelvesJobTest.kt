package com.lanvivan.jobs

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.CreateBookshelfActivity
import com.lanvivan.app.CreatePostActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.bookshelves.AllBookshelfActivity
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.jobs.ListsJobSteps.app
import com.lanvivan.jobs.ListsJobSteps.signIn
import com.lanvivan.jobs.ListsJobSteps.texts
import com.lanvivan.jobs.ListsJobSteps.waitUntil
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 16: a signed-in user with no shelves adds a book to a shelf, as the book card does: a new
 * shelf is made for it, the book is posted there with a note, and the shelf shows in my shelves
 * and shows the post.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class BookshelvesJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun bookPostedToANewShelf() {
        val account = signIn(backend.store, "lists16@example.com")
        val params = BookRepository.Params(kind = BookRepository.ListKind.PUBLISHER, bookUuid = "book-emma")
        val list = Robolectric.buildActivity(BooksListActivity::class.java, BooksListActivity.IntentBuilder(app).setParams(params).build()).setup().get()
        val fragment = list.supportFragmentManager.findFragmentByTag("BooksListFragment") as BooksListFragment
        waitUntil { fragment.presenter.viewStateSnapshot().books.isNotEmpty() }
        val book = fragment.presenter.viewStateSnapshot().books.single { it.uuid == "book-alice" }

        val create = Robolectric.buildActivity(CreateBookshelfActivity::class.java, CreateBookshelfActivity.IntentBuilder(list).book(book).build()).setup().get()
        create.findViewById<EditText>(R.id.form_title_input).setText("Summer reading")
        create.findViewById<View>(R.id.form_save_button).performClick()
        waitUntil { create.isFinishing }
        val shelf = backend.store.bookshelves.values.single { it.owner == account }
        assertEquals("Summer reading", shelf.json["title"].asString)

        val postIntent = shadowOf(create).nextStartedActivity
        assertEquals(CreatePostActivity::class.java.name, postIntent.component?.className)
        val post = Robolectric.buildActivity(CreatePostActivity::class.java, postIntent).setup().get()
        post.findViewById<EditText>(R.id.form_text_input).setText("Read it on the beach")
        post.findViewById<View>(R.id.form_save_button).performClick()
        waitUntil { post.isFinishing }
        assertEquals("book-alice", backend.store.posts.values.single { it.owner == account }.resourceUuid)

        val mine = Robolectric.buildActivity(AllBookshelfActivity::class.java, AllBookshelfActivity.IntentBuilder(app).setPage(AllBookshelfActivity.BookshelfPage.MY_SHELVES).build()).setup().get()
        waitUntil { "Summer reading" in texts(mine.window.decorView) }

        val uuid = shelf.json["uuid"].asString
        val screen = Robolectric.buildActivity(BookshelfActivity::class.java, BookshelfActivity.IntentBuilder(app).setBookshelfUuid(uuid).build()).setup().get()
        waitUntil { "Read it on the beach" in texts(screen.findViewById<RecyclerView>(R.id.recycler_view)) }
    }

    companion object {
        val backend get() = AppHost.backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
