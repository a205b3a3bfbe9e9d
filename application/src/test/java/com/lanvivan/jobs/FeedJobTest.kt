package com.lanvivan.jobs

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import com.lanvivan.R
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.CommentActivity
import com.lanvivan.app.EditCommentActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.PostActivity
import com.lanvivan.app.authorFeed.AuthorStoryListDetailsActivity
import com.lanvivan.app.main.FeedContainerFragment
import com.lanvivan.app.main.FeedFragment
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.views.AuthorAvatarListItem
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.CommentCardView
import com.lanvivan.domain.repository.ActivityRepository.FeedType
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.contrastOf
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.tap
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.viewWithText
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The feed: the main screen's feed tab shows what a followed friend added to their library;
 * the friend's bookshelf post opens with its comments and takes a new one, which the server keeps,
 * and its menu reports it, on its screen and on its shelf, where its footer's counts and icons read on the card
 * (and, on its screen, the bar's title and back arrow on the bar);
 * the comment's reply opens it on its own screen and its menu edits it; on the feed's authors page a
 * followed author's avatar opens that author's stories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class, qualifiers = "w411dp-h891dp")
class FeedJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun feedShowsAFriendsBooksAndTheirPostTakesAComment() {
        val store = AppHost.backend.store
        val friend = synchronized(store) { store.createAccount("fiona7", "fiona7@example.com", "secret", "Fiona") }
        actAs(friend, "POST", "books/book-pride/library_card", "library_card[state]" to "reading")
        val shelf = actAs(friend, "POST", "bookshelves", "bookshelf[title]" to "Evening reads")!!["bookshelf"].asJsonObject["uuid"].asString
        val post = actAs(friend, "POST", "bookshelves/$shelf/posts",
            "post[resource_name]" to "books", "post[resource_uuid]" to "book-emma", "post[annotation]" to "A quiet comedy")!!["post"].asJsonObject["uuid"].asString
        actAs(friend, "POST", "posts/$post/likes")
        val me = signIn("mainreader7")
        synchronized(store) { me.following += friend.login; me.followingAuthors += "author-austen" }

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(3).build()).setup().get()
        waitFor("the friend's story") { "Pride and Prejudice" in texts(main.window.decorView) }
        // the feed's next page reaches the screen's state on the main thread
        val feed = main.supportFragmentManager.fragments.filterIsInstance<FeedContainerFragment>().single().childFragmentManager.fragments
            .filterIsInstance<FeedFragment>().first { it.presenter.feedType == FeedType.PERSONAL }.presenter
        // the friend's story shows once: the list asks for no page while the screen's first one loads
        assertEquals(1, feed.viewStateSnapshot().stories.size)
        val states = CopyOnWriteArrayList<Pair<Boolean, Thread>>()
        feed.viewStateObservable.subscribe { states += it.isLoading to Thread.currentThread() }
        feed.retryFeed()
        waitFor("the next page") { states.dropWhile { !it.first }.any { !it.first } }
        assertEquals(setOf(Looper.getMainLooper().thread), states.map { it.second }.toSet())
        main.selectTab(-3)
        waitFor("the followed author's avatar") { shownViews<AuthorAvatarListItem>(main.window.decorView).isNotEmpty() }
        tap(shownViews<AuthorAvatarListItem>(main.window.decorView).single().findViewById(R.id.frameAvatar))
        assertEquals(AuthorStoryListDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        val postScreen = Robolectric.buildActivity(PostActivity::class.java, PostActivity.IntentBuilder(main).setPostUuid(post).build()).setup().get()
        waitFor("the post") { "A quiet comedy" in texts(postScreen.window.decorView) }
        // the bar's title and back arrow read on its dark colour (4.5:1 at least)
        for (shown in listOf(viewWithText(postScreen.toolbar, postScreen.toolbar.title.toString())!!, shownViews<ImageButton>(postScreen.toolbar).single())) {
            val contrast = contrastOf(shown)
            assertTrue("$shown at $contrast:1", contrast >= 4.5)
        }
        assertReadable(shownViews<CardFooterView>(postScreen.recyclerView).single())
        report(postScreen.recyclerView)
        val shelfScreen = Robolectric.buildActivity(BookshelfActivity::class.java, BookshelfActivity.IntentBuilder(main).setBookshelfUuid(shelf).build()).setup().get()
        waitFor("the post on its shelf") { "A quiet comedy" in texts(shelfScreen.window.decorView) }
        assertReadable(shownViews<CardFooterView>(shelfScreen.window.decorView).single())
        report(shelfScreen.findViewById(R.id.recycler_view))
        waitFor("both reports") { synchronized(store) { store.received["content_problems"].orEmpty().count { post in it.toString() } == 2 } }
        // the sent comment reaches the screen's state on the main thread
        val setOn = CopyOnWriteArraySet<Thread>()
        postScreen.presenter.viewStateObservable.subscribe { if (it.comments?.list.orEmpty().any { c -> c.content == "Lovely choice" }) setOn += Thread.currentThread() }
        postScreen.commentInputView.commentInput.setText("Lovely choice")
        postScreen.commentInputView.buttonSend.performClick()
        waitFor("the comment kept") { synchronized(store) { store.comments.values.any { it.key == "posts/$post" } } }
        val kept = synchronized(store) { store.comments.values.filter { it.key == "posts/$post" } }
        assertEquals(listOf("Lovely choice" to "mainreader7"), kept.map { it.json["content"].asString to it.owner.login })

        // the comment's row: its reply opens the comment screen, its menu's edit the comment's editor
        val list = postScreen.recyclerView
        waitFor("the comment's row") { list.scrollToPosition(list.adapter!!.itemCount - 1); shownViews<CommentCardView>(list).isNotEmpty() }
        val row = shownViews<CommentCardView>(list).single()
        assertEquals(setOf(Looper.getMainLooper().thread), setOn)
        row.findViewById<View>(R.id.comment_footer_reply).performClick()
        val reply = shadowOf(postScreen).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, reply.component?.className)
        row.findViewById<View>(R.id.card_header_menu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.string.menu_edit))
        assertEquals(EditCommentActivity::class.java.name, shadowOf(postScreen).nextStartedActivity.component?.className)
        // deleted on its own screen, the comment leaves the server and the post's list
        val commentScreen = Robolectric.buildActivity(CommentActivity::class.java, reply).setup().get()
        commentScreen.findViewById<View>(R.id.commentCard).findViewById<View>(R.id.card_header_menu).performClick()
        val commentMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(commentMenu).onMenuItemClickListener.onMenuItemClick(commentMenu.menu.findItem(R.string.menu_delete))
        waitFor("the comment deleted") { synchronized(store) { store.comments.values.none { it.key == "posts/$post" } } }
        waitFor("the comment's row gone") { shownViews<CommentCardView>(list).isEmpty() }
    }

    /** The footer's likes, comments and share each read on what is behind them, as the window paints them (4.5:1 at least). */
    private fun assertReadable(footer: View) = listOf(R.id.likes_count, R.id.comments_count, R.id.share_icon).forEach { id ->
        val contrast = contrastOf(footer.findViewById(id))
        assertTrue("${footer.resources.getResourceEntryName(id)} at $contrast:1", contrast >= 4.5)
    }

    /** Picks Report in the menu of the first shown card header under [list] (a post's), as a tap on the menu and then on the item does. */
    private fun report(list: View) {
        shownViews<CardHeaderView>(list).first().findViewById<View>(R.id.card_header_menu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.string.menu_report))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
