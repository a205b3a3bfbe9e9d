package com.lanvivan.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanvivan.R
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.QuotesGroupsListActivity
import com.lanvivan.app.UserMixedBooksListActivity
import com.lanvivan.app.achievements.AchievementsActivity
import com.lanvivan.app.book2.views.CounterView
import com.lanvivan.app.authorFeed.AuthorStoryListDetailsActivity
import com.lanvivan.app.authorFeed.AuthorStoryListDetailsFragment
import com.lanvivan.app.profile.ProfileActivity
import com.lanvivan.app.series.SeriesListActivity
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.UserListItem
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.domain.model.IBook
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.quote
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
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
 * People: another user's page follows them and its counter lists their followers, whose row opens the follower's page; its rows
 * open their books, impressions, quotes, series, own and followed shelves, and My shelves counts a user's own shelves; my profile shows
 * my name and its edit button opens the server's edit page; an author's page shows their works and follows them, and their stories list them;
 * the friends' achievements list a followed friend's year, and the friend's name opens their page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class PeopleJobTest {

    @Before
    fun host() = AppHost.hostServices()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun userPageFollowsTheUserWhoseFollowersThenListMe() {
        val petra = synchronized(AppHost.backend.store) { AppHost.backend.store.findAccount("petra19") ?: AppHost.backend.store.createAccount("petra19", "petra19@example.com", "secret", "Petra") }
        val me = signIn("mainreader19", "Robin")
        // Petra follows one of my two live shelves and one that I removed: her shelves counter counts the shelves it opens, those she follows
        val shelf = actAs(me, "POST", "bookshelves", "bookshelf[title]" to "Robin's picks")!!["bookshelf"].asJsonObject["uuid"].asString
        actAs(me, "POST", "bookshelves", "bookshelf[title]" to "Robin's classics")
        val removed = actAs(me, "POST", "bookshelves", "bookshelf[title]" to "Robin's old picks")!!["bookshelf"].asJsonObject["uuid"].asString
        for (followed in listOf(shelf, removed)) actAs(petra, "PUT", "bookshelves/$followed/following")
        actAs(me, "DELETE", "bookshelves/$removed")
        actAs(petra, "PUT", "series/series-holmes/following")
        quote(petra, "Petra's line")
        // She reads one book, has read another, wrote an impression, made a shelf of her own and follows an author
        actAs(petra, "POST", "books/book-pride/library_card", "library_card[state]" to "reading")
        actAs(petra, "POST", "books/book-alice/library_card", "library_card[state]" to "finished")
        actAs(petra, "POST", "books/book-emma/impressions", "impression[content]" to "Petra's impression")
        actAs(petra, "POST", "bookshelves", "bookshelf[title]" to "Petra's finds")
        actAs(petra, "PUT", "profile/authors/author-austen")
        val user = Robolectric.buildActivity(UserActivity::class.java, UserActivity.IntentBuilder(app).setLogin("petra19").build()).setup().get()
        waitFor("the user's page") { "Petra" in texts(user.window.decorView) }
        waitFor("the shelves counter") { user.findViewById<CounterView>(R.id.profileBookshelvesCounter)?.counterValue?.text?.toString() == "1" }

        user.followButton.performClick()
        waitFor("the follow") { synchronized(AppHost.backend.store) { petra.login in me.following } }

        // the page's followers counter opens their list, whose row opens the follower's page
        user.findViewById<View>(R.id.profileFollowersCounter).performClick()
        val followers = shadowOf(user).nextStartedActivity
        assertEquals(UsersListActivity::class.java.name, followers.component?.className)
        val list = Robolectric.buildActivity(UsersListActivity::class.java, followers).setup().get()
        waitFor("the followers") { "Robin" in texts(list.window.decorView) }
        shownViews<UserListItem>(list.window.decorView).single { "Robin" in texts(it) }.root.performClick()
        val page = shadowOf(list).nextStartedActivity
        assertEquals(UserActivity::class.java.name to "mainreader19", page.component?.className to page.getStringExtra("login"))
        // My page, as her follower's row opens it, counts my own two shelves under My shelves
        val mine = Robolectric.buildActivity(UserActivity::class.java, page).setup().get()
        waitFor("my page") { "Robin" in texts(mine.window.decorView) }
        mine.recyclerView.scrollToPosition(3)
        waitFor("my shelves' count") { mine.findViewById<View>(R.id.shelves)?.let(::texts)?.last() == "2" }
        // while its shelves counter counts the shelves it opens, those I follow: none
        mine.recyclerView.scrollToPosition(0)
        waitFor("my shelves counter") { mine.findViewById<CounterView>(R.id.profileBookshelvesCounter)?.counterValue?.text?.toString() == "0" }
        // Further down Petra's page, its rows count her live followed shelf under Followed shelves, and her author under Authors;
        // each row opens her list, but Authors, which takes no taps on another's page
        user.recyclerView.scrollToPosition(3)
        waitFor("the rows' counters") { listOf(R.id.added, R.id.followed_shelves, R.id.user_authors).map { user.findViewById<View>(it)?.let(::texts)?.last() } == listOf("1", "1", "1") }
        assertFalse(user.findViewById<View>(R.id.user_authors).isEnabled)
        for ((row, screen, shown) in listOf(
            Triple(R.id.added, UserMixedBooksListActivity::class.java, "Pride and Prejudice"),
            Triple(R.id.finished, UserMixedBooksListActivity::class.java, "Alice's Adventures in Wonderland"),
            Triple(R.id.all_books, UserMixedBooksListActivity::class.java, "Pride and Prejudice"),
            Triple(R.id.impressions, ImpressionsListActivity::class.java, "Petra's impression"),
            Triple(R.id.quotes, QuotesGroupsListActivity::class.java, "Petra's line"),
            Triple(R.id.series, SeriesListActivity::class.java, "Sherlock Holmes"),
            Triple(R.id.shelves, BookshelfListActivity::class.java, "Petra's finds"),
            Triple(R.id.followed_shelves, BookshelfListActivity::class.java, "Robin's picks"),
        )) {
            user.findViewById<View>(row).performClick()
            val opened = shadowOf(user).nextStartedActivity
            assertEquals(screen.name, opened?.component?.className)
            @Suppress("UNCHECKED_CAST")
            val herList = Robolectric.buildActivity(screen as Class<Activity>, opened).setup().get()
            waitFor("her list with $shown") { shown in texts(herList.window.decorView) }
        }

        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        waitFor("my profile") { "Robin" in texts(profile.window.decorView) }
        profile.findViewById<View>(R.id.profile_edit_button).performClick()
        var edit: Intent? = null
        waitFor("the edit page") { edit = shadowOf(profile).nextStartedActivity; edit != null }
        assertEquals(Lanvivan.getBaseUrl() + "profile/settings", edit!!.dataString)
    }

    @Test
    fun userPageCountsHerAudiobooksAndComicsAsHerListsHoldThem() {
        val nora = synchronized(AppHost.backend.store) { AppHost.backend.store.findAccount("nora19") ?: AppHost.backend.store.createAccount("nora19", "nora19@example.com", "secret", "Nora") }
        signIn("mainreader19d")
        // She reads a book, keeps another for later, listens to an audiobook and has finished a comic
        actAs(nora, "POST", "books/book-pride/library_card", "library_card[state]" to "reading")
        actAs(nora, "POST", "books/book-emma/library_card", "library_card[state]" to "pending")
        actAs(nora, "POST", "audiobooks/audiobook-alice/audio_card", "audio_card[state]" to "listening")
        actAs(nora, "POST", "comicbooks/comicbook-nemo/comic_card", "comic_card[state]" to "finished")
        val user = Robolectric.buildActivity(UserActivity::class.java, UserActivity.IntentBuilder(app).setLogin("nora19").build()).setup().get()
        waitFor("her page") { "Nora" in texts(user.window.decorView) }
        user.recyclerView.scrollToPosition(3)
        for ((row, count) in listOf(R.id.added to 3, R.id.finished to 1, R.id.all_books to 4)) {
            waitFor("the row's count $count") { user.findViewById<View>(row)?.let(::texts)?.last() == "$count" }
            user.findViewById<View>(row).performClick()
            val herList = Robolectric.buildActivity(UserMixedBooksListActivity::class.java, shadowOf(user).nextStartedActivity).setup().get()
            waitFor("her list of $count") { herList.presenter.viewStateSnapshot().run { listOfNotNull(books, audiobooks, comicbooks).sumOf { it.size } } == count }
        }
    }

    @Test
    fun friendsAchievementsListAFollowedFriendsYear() {
        val tom = synchronized(AppHost.backend.store) { AppHost.backend.store.findAccount("tom19") ?: AppHost.backend.store.createAccount("tom19", "tom19@example.com", "secret", "Tom") }
        actAs(tom, "POST", "books/book-alice/library_card", "library_card[state]" to "finished")
        val me = signIn("mainreader19c")
        synchronized(AppHost.backend.store) { me.following += tom.login }
        val achievements = Robolectric.buildActivity(AchievementsActivity::class.java, Intent(app, AchievementsActivity::class.java)).setup().get()
        achievements.viewPager.currentItem = 1
        waitFor("the friend's achievement") { "Tom" in texts(achievements.window.decorView) }
        assertTrue(texts(achievements.window.decorView).toString(), texts(achievements.window.decorView).any { "1" in it })
        clickText(achievements.window.decorView, "Tom")
        val page = shadowOf(achievements).nextStartedActivity
        assertEquals(UserActivity::class.java.name to "tom19", page.component?.className to page.getStringExtra("login"))
    }

    @Test
    fun authorPageShowsTheWorksFollowsAndTheAuthorsStoriesListThem() {
        val me = signIn("mainreader19b")
        val author = Robolectric.buildActivity(AuthorActivity::class.java, AuthorActivity.IntentBuilder(app).setAuthorUuid("author-austen").build()).setup().get()
        // The works slider shows a cover a book; the covers stand for the author's works.
        waitFor("the author's works") { "Jane Austen" in texts(author.window.decorView) && shownViews<MetaCover>(author.window.decorView).size == 2 }
        assertEquals(listOf("Pride and Prejudice", "Emma"), author.presenter.viewStateSnapshot().works.flatMap { it.objects }.map { (it as IBook).title })

        author.subscribtionToAuthorButton.performClick()
        waitFor("the follow") { synchronized(AppHost.backend.store) { "author-austen" in me.followingAuthors } }

        val intent = AuthorStoryListDetailsActivity.IntentBuilder(app).withAuthorName("Jane Austen").withAuthorUuid("author-austen")
            .withAuthors(mutableListOf(author.presenter.viewStateSnapshot().author!!)).build()
        val stories = Robolectric.buildActivity(AuthorStoryListDetailsActivity::class.java, intent).setup().get()
        val list = stories.supportFragmentManager.findFragmentByTag("AuthorStoryListDetailsFragment") as AuthorStoryListDetailsFragment
        waitFor("the author's stories") { list.presenter.viewStateSnapshot().stories.isNotEmpty() && "Jane Austen" in texts(list.requireView()) }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
