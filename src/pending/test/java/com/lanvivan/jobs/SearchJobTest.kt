package com.lanvivan.jobs

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.lanvivan.app.CreatePostActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.SearchBookActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.main.SearchTopicDetailsActivity
import com.lanvivan.app.search.SearchFragment
import com.lanvivan.domain.model.Bookshelf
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

/**
 * Job 8, search (draft): a topic of the search tab's catalog opens its books. It passes when the job
 * tests run alone and times out waiting for the catalog in the full run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class, qualifiers = "w411dp-h891dp")
class SearchJobTest {

    @Before
    fun host() = AppHost.hostServices()

    private fun openSearchTab(): Pair<MainActivity, android.view.View> {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(2).build()).setup().get()
        lateinit var search: SearchFragment
        waitFor("the search tab") {
            main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull()?.takeIf { it.view != null }?.also { search = it } != null
        }
        return main to search.requireView()
    }

    @Test
    fun topicOpensItsBooks() {
        signIn("mainreader8")
        val (main, search) = openSearchTab()
        // The catalog shows with a 200 ms animation once the topics arrive: the looper's clock runs on while waiting.
        waitFor("the topics") { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); "Adventure" in texts(search) }
        clickText(search, "Adventure")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchTopicDetailsActivity::class.java.name, intent.component?.className)
        val topic = Robolectric.buildActivity(SearchTopicDetailsActivity::class.java, intent).setup().get()
        waitFor("the topic's books") { "The Adventures of Sherlock Holmes" in texts(topic.window.decorView) }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
