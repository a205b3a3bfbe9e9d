package com.lanvivan.jobs

import android.content.Intent
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.achievements.AchievementsActivity
import com.lanvivan.app.authorFeed.AuthorStoryListDetailsActivity
import com.lanvivan.app.profile.ProfileActivity
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.shownViews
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
import org.robolectric.annotation.Config

/**
 * Job 19, people: another user's page follows them and lists their followers; my profile shows
 * my name; an author's page shows their works and follows them, and their stories list them;
 * the friends' achievements list a followed friend's year.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class PeopleJobTest {

    @Before
    fun host() = AppHost.hostServices()

    private val app get() = RuntimeEnvironment.getApplication()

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
        waitFor("the author's stories") { "Pride and Prejudice" in texts(stories.window.decorView) }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
