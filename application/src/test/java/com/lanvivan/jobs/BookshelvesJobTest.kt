package com.lanvivan.jobs

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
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
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.BookshelfPostShowcaseView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.DoubleClickableContainer
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.tap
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/**
 * A signed-in user with no shelves adds a book to a shelf, as the book card does: a new
 * shelf is made for it, the book is posted there with a note, and the shelf shows in my shelves
 * and shows the post, which a tap opens and whose like a tap sends, whose author opens their page,
 * whose menu copies and edits it and whose Share offers the chooser, with no follow button, and
 * opens the book search to add another, and the book's shelves list it; the post's screen takes
 * the like back, once its liker's avatar has opened the likers, shares, edits the note and
 * deletes the post, and the shelf's menu deletes another.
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
        // a post with no likers shows no liker's slot
        assertEquals(emptyList<ImageView>(), shownViews<ImageView>(screen.findViewById<RecyclerView>(R.id.recycler_view).findViewById(R.id.liker_avatars)))
        // a tap on the post (single, once the double-tap wait is over) opens it
        val body = shownViews<DoubleClickableContainer>(screen.findViewById(R.id.recycler_view)).single()
        val now = SystemClock.uptimeMillis()
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(PostActivity::class.java.name, opened.component?.className)
        // a tap on the post's like reaches the server
        val cards = screen.findViewById<RecyclerView>(R.id.recycler_view)
        cards.findViewById<View>(R.id.likes_count).performClick()
        val postUuid = AppHost.backend.store.posts.values.single { it.owner == account }.json["uuid"].asString
        waitFor("the post's like") { account.login in AppHost.backend.store.likes["posts/$postUuid"].orEmpty() }
        // its author opens their page, its menu copies the note and opens the editor, Share the chooser
        tap(shownViews<CardHeaderView>(cards).first().findViewById(R.id.card_header_avatar))
        assertEquals(UserActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        pick(cards, R.string.menu_copy)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Read it on the beach", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        pick(cards, R.string.menu_edit)
        assertEquals(CreatePostActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        shared(cards)

        // the shelf's add-book action opens the book search for it
        assertTrue(shadowOf(screen).optionsMenu.findItem(R.id.bookshelf_add_book).isVisible)
        shadowOf(screen).clickMenuItem(R.id.bookshelf_add_book)
        val search = shadowOf(screen).nextStartedActivity
        assertEquals(SearchBookActivity::class.java.name, search.component?.className)
        Robolectric.buildActivity(SearchBookActivity::class.java, search).setup()

        val holding = BookshelfRepository.Params(kind = BookshelfRepository.ListKind.CONTAINS_BOOK, bookUuid = "book-alice")
        val shelves = Robolectric.buildActivity(BookshelfListActivity::class.java, BookshelfListActivity.IntentBuilder(app).setParams(holding).setScreenId("book-alice").build()).setup().get()
        waitFor("the shelves that hold the book") { "Summer reading" in texts(shelves.window.decorView) }

        // the post's screen: the shelf's like shows, its liker's avatar opens the likers, and a tap takes the like back; Share; the menu edits the note and deletes the post
        val shown = Robolectric.buildActivity(PostActivity::class.java, opened).setup().get()
        waitFor("the like on the post's screen") { shown.recyclerView.findViewById<View>(R.id.likes_count).isActivated }
        val avatar = { shownViews<ImageView>(shown.recyclerView.findViewById(R.id.liker_avatars)).firstOrNull { it.drawable != null } }
        waitFor("the liker's avatar") { avatar() != null }
        tap(avatar()!!)
        val likers = Robolectric.buildActivity(UsersListActivity::class.java, shadowOf(shown).nextStartedActivity).setup().get()
        waitFor("the liker in the likers") { "lists16" in texts(likers.window.decorView) }
        shown.recyclerView.findViewById<View>(R.id.likes_count).performClick()
        waitFor("the like taken back") { account.login !in AppHost.backend.store.likes["posts/$postUuid"].orEmpty() }
        shared(shown.recyclerView)
        pick(shown.recyclerView, R.string.menu_edit)
        val edit = Robolectric.buildActivity(CreatePostActivity::class.java, shadowOf(shown).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.form_text_input).setText("Read it twice")
        edit.findViewById<View>(R.id.form_save_button).performClick()
        waitFor("the edited note") { AppHost.backend.store.posts[postUuid]?.json?.get("annotation")?.asString == "Read it twice" }
        pick(shown.recyclerView, R.string.menu_delete)
        waitFor("the deleted post") { shown.isFinishing && postUuid !in AppHost.backend.store.posts }

        // another post on the shelf goes by the shelf's menu
        actAs(account, "POST", "bookshelves/$uuid/posts", "post[resource_name]" to "books", "post[resource_uuid]" to "book-emma", "post[annotation]" to "Next up")
        val again = Robolectric.buildActivity(BookshelfActivity::class.java, BookshelfActivity.IntentBuilder(app).setBookshelfUuid(uuid).build()).setup().get()
        val posts = again.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the other post") { "Next up" in texts(posts) }
        pick(posts, R.string.menu_delete)
        waitFor("the other post deleted") { AppHost.backend.store.posts.values.none { it.owner == account } && "Next up" !in texts(posts) }
    }

    /** A shelf post whose note runs past the showcase card's length is cut there and ends with "more", the word that names the cut. */
    @Test
    fun longPostNoteCutWithMore() {
        val account = signIn("lists17")
        val uuid = actAs(account, "POST", "bookshelves", "bookshelf[title]" to "Long notes")!!["bookshelf"].asJsonObject["uuid"].asString
        val note = "A note on a book that goes on and on, well past the length that a card on the showcase keeps for it"
        actAs(account, "POST", "bookshelves/$uuid/posts", "post[resource_name]" to "books", "post[resource_uuid]" to "book-emma", "post[annotation]" to note)
        val screen = Robolectric.buildActivity(BookshelfActivity::class.java, BookshelfActivity.IntentBuilder(app).setBookshelfUuid(uuid).build()).setup().get()
        waitFor("the post on the shelf") { screen.presenter.viewStateSnapshotIfExists()?.posts?.isNotEmpty() == true }
        val card = BookshelfPostShowcaseView(screen).apply { bindPost(screen.presenter.viewStateSnapshot().posts.single()) }
        assertTrue(card.bookshelfPostShowcaseAnnotation.text.toString(), card.bookshelfPostShowcaseAnnotation.text.endsWith("\u2026 more"))
    }

    /** Picks [item] in the menu of the first shown card header under [list] (a post's), as a tap on the menu and then on the item does. */
    private fun pick(list: View, item: Int) {
        shownViews<CardHeaderView>(list).first().findViewById<View>(R.id.card_header_menu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
    }

    /** Taps the first post card's Share under [list]: the share chooser shows. */
    private fun shared(list: View) {
        val before = ShadowDialog.getLatestDialog()
        list.findViewById<View>(R.id.share_icon).performClick()
        val chooser = ShadowDialog.getLatestDialog()
        assertTrue(chooser !== before && chooser.isShowing)
        chooser.dismiss()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
