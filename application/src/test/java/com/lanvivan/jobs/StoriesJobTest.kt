package com.lanvivan.jobs

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.bmjstories.BmjStoriesActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.main.ShowcaseFragmentContainer
import com.lanvivan.app.stories.StoriesActivity
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.tap
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.viewWithText
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import java.util.Calendar
import org.junit.Assert.assertEquals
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
 * Job 21, stories: the showcase's stories row opens a story, which the server then counts as read;
 * the year stories open at their start and go on to the user's finished books.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class StoriesJobTest {

    @Before
    fun host() = AppHost.hostServices()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun yearStoriesStartAndShowTheFinishedBooks() {
        val me = signIn("mainreader21b", "Robin")
        actAs(me, "POST", "books/book-emma/library_card", "library_card[state]" to "finished")
        val stories = Robolectric.buildActivity(StoriesActivity::class.java, StoriesActivity.createIntent(app)).setup().get()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        waitFor("the start") { "Your $year in books" in texts(stories.window.decorView) }

        clickText(stories.window.decorView, "Let's go \u279C")
        waitFor("the finished books") { "Books finished: 1" in texts(stories.window.decorView) }
        waitFor("the readers' percent laid out") { shownViews<TextView>(stories.window.decorView).any { it.text.startsWith("You read more than") && it.height > 0 } }
    }

    @Test
    fun showcaseStoryOpensAndIsRead() {
        val me = signIn("mainreader21")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(1).build()).setup().get()
        lateinit var row: RecyclerView
        waitFor("the stories row") {
            main.supportFragmentManager.fragments.filterIsInstance<ShowcaseFragmentContainer>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(com.lanvivan.R.id.recycler)?.takeIf { it.adapter?.itemCount == 2 && it.childCount > 0 }?.also { row = it } != null
        }

        tap(row.getChildAt(0))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BmjStoriesActivity::class.java.name, intent.component?.className)
        val story = Robolectric.buildActivity(BmjStoriesActivity::class.java, intent).setup().get()
        waitFor("the story") { "Classics week" in texts(story.window.decorView) }
        waitFor("the story's title laid out") { viewWithText(story.window.decorView, "Classics week")!!.height > 0 }
        waitFor("the story read") { synchronized(AppHost.backend.store) { "stories/story-classics" in me.watched } }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
