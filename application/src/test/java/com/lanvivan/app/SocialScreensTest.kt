/*
 * Robolectric tests that build the comment, quote, user-list, achievement, trophy and author-list
 * activities from the intents they are given, then read their views back as text. Each test signs
 * in through MainJobsSupport.signIn before opening a screen. AppHost.hostServices() runs before
 * every test, and AppHost.backend is read once before the class. Screens that load asynchronously
 * are polled with waitFor until their text or presenter state appears. The quote test also presses
 * the save menu item and reads the result intent the activity sets.
 */
package com.lanvivan.app

import android.content.Intent
import android.view.View
import com.lanvivan.app.achievements.TrophiesActivity
import com.lanvivan.app.achievements.UserAchievementsActivity
import com.lanvivan.app.authorFeed.UserAuthorsListActivity
import com.lanvivan.app.views.trophy.TrophyImage
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.mapper.bookModelToDomain
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.quote
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import java.util.Date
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

/**
 * The social screens that no other test opens, each opened as its callers open it, showing its own
 * layout with the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SocialScreensTest {

    @Before
    fun host() = AppHost.hostServices()

    /**
     * This is a getter, so each use fetches the current Robolectric application rather than one
     * captured when the test instance was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun commentScreensOpen() {
        signIn("social-comments", "Carla")
        // The creator is read from ProfileInfoManager after signIn, so the comment belongs to the
        // profile that call set up.
        val comment = Comment(1, "comment-social", "A fine chapter", Date(), false, 0, creator = ProfileInfoManager.instance.getProfile(), parent = null)
        val reply = Robolectric.buildActivity(CommentActivity::class.java, CommentActivity.IntentBuilder(app).setComment(comment).build()).setup().get()
        // The first argument is the failure message, which prints the whole window's text. The
        // check itself looks only inside the comment card.
        assertTrue(texts(reply.window.decorView).toString(), "A fine chapter" in texts(reply.commentCardView))

        // The same Comment is passed to the edit screen, whose form input must come prefilled with
        // its text.
        val edit = Robolectric.buildActivity(EditCommentActivity::class.java, EditCommentActivity.IntentBuilder(app).setComment(comment).build()).setup().get()
        assertTrue("A fine chapter" in texts(edit.findViewById(R.id.form_text_input)))
    }

    /** Nothing in this version opens the quote form (its builder holds no setters): it opens with the extras that it reads. */
    @Test
    fun quoteFormOpensAndSavesTheComment() {
        val account = signIn("social-notes")
        // The book is read from the backend store as JSON while holding the store's lock, parsed
        // into a BookModel and mapped to the domain model. The !! throws if fromJson returns null.
        val book = bookModelToDomain(Mapper.fromJson<BookModel>(synchronized(AppHost.backend.store) { AppHost.backend.store.resource("book", "book-alice", account) }, BookModel::class.java)!!)
        val quote = Quote(quote(account, "Who in the world am I?"), "Who in the world am I?", null, Date(), false, 0, commentsCount = 0, color = 0, cfi = "epubcfi(/6/4!/4/2/1:0)",
            isUnsynced = false, creator = ProfileInfoManager.instance.getProfile(), book = book, isHidden = false, progress = 10)
        // The extras are put by key directly, so renaming either key in CreateQuoteActivity breaks
        // this test.
        val form = Intent(app, CreateQuoteActivity::class.java).putExtra("quote", quote).putExtra("mode", CreateQuoteActivity.Mode.EDIT)
        val create = Robolectric.buildActivity(CreateQuoteActivity::class.java, form).setup().get()
        assertTrue("Who in the world am I?" in texts(create.quoteCardView))

        // The spaces around the text are typed on purpose, because the assertion below expects the
        // saved comment trimmed to "Alice asks".
        create.quoteCardView.quoteView.inputComment.setText("  Alice asks  ")
        shadowOf(create).clickMenuItem(R.id.actionSave)
        // The activity is polled until it is finishing, and only then is its result intent read.
        waitFor("the saved form") { create.isFinishing }
        assertEquals("Alice asks", (shadowOf(create).resultIntent.getSerializableExtra("quote") as Quote).comment)
    }

    @Test
    fun userListsOpen() {
        // Ann is looked up first and created only if absent, so repeated runs against one store
        // reuse a single account. Both calls hold the store's lock.
        val ann = synchronized(AppHost.backend.store) { AppHost.backend.store.findAccount("ann-social") ?: AppHost.backend.store.createAccount("ann-social", "ann-social@example.com", "secret", "Ann") }
        // Acting as Ann, the test sets the Holmes book's library card to finished; the list opened
        // below must then show that title.
        actAs(ann, "POST", "books/book-holmes/library_card", "library_card[state]" to "finished")
        signIn("social-lists")
        // The list is opened for Ann's login with the FINISHED subset, while a different account
        // is signed in.
        val books = UserMixedBooksListActivity.IntentBuilder(app).setSubset(MixedBooksRepository.Subset.FINISHED).setLogin("ann-social").build()
        val list = Robolectric.buildActivity(UserMixedBooksListActivity::class.java, books).setup().get()
        waitFor("the user's finished book") { "The Adventures of Sherlock Holmes" in texts(list.window.decorView) }

        val achievements = Robolectric.buildActivity(UserAchievementsActivity::class.java,
            UserAchievementsActivity.IntentBuilder(app).setUserLogin("ann-social").setTitle("Ann").build()).setup().get()
        // The test waits on the presenter's state snapshot rather than on views, and then reuses
        // that snapshot's trophies to build the next screen.
        waitFor("the trophies") { achievements.presenter.viewStateSnapshot().trophies.isNotEmpty() }
        val trophies = achievements.presenter.viewStateSnapshot().trophies
        // The achievements activity serves as the context, and the trophies go in as an array.
        // Each trophy must yield one shown TrophyImage inside flow_layout.
        val intent = TrophiesActivity.IntentBuilder(achievements).setTrophies(trophies.toTypedArray()).setLogin("ann-social").build()
        val all = Robolectric.buildActivity(TrophiesActivity::class.java, intent).setup().get()
        assertTrue(shownViews<TrophyImage>(all.findViewById<View>(R.id.flow_layout)).size == trophies.size)

        val authors = Robolectric.buildActivity(UserAuthorsListActivity::class.java, UserAuthorsListActivity.IntentBuilder(app).build()).setup().get()
        // The expected tab titles come from the author_tabs string array, so the check follows any
        // change to that resource.
        val tabs = app.resources.getStringArray(R.array.author_tabs).toList()
        waitFor("the author tabs") { texts(authors.tabLayout).containsAll(tabs) }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
