package com.lanvivan.jobs

import android.widget.EditText
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.search.SearchFragment
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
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
 * Job 8, search: the main screen's search tab finds books and authors for a typed query.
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
    fun typedQueryFindsBooksAndAuthors() {
        signIn("mainreader8")
        val (main, search) = openSearchTab()
        search.findViewById<EditText>(R.id.input).setText("Austen")
        waitFor("the results") { texts(main.window.decorView).containsAll(listOf("Pride and Prejudice", "Emma", "Jane Austen")) }
        assertTrue("Faust" !in texts(main.window.decorView))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
