package com.lanvivan.jobs

import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.series.SeriesListActivity
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.jobs.ListsJobSteps.app
import com.lanvivan.jobs.ListsJobSteps.signIn
import com.lanvivan.jobs.ListsJobSteps.texts
import com.lanvivan.jobs.ListsJobSteps.waitUntil
import com.lanvivan.start.AppHost
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 15: a signed-in user opens a series, sees its parts, follows it, and finds it in the list of
 * the series they follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SeriesJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun followedSeriesShowsInMySeries() {
        val account = signIn(backend.store, "lists15@example.com")
        val series = Robolectric.buildActivity(SeriesActivity::class.java, SeriesActivity.IntentBuilder(app).setSeriesUuid("series-holmes").build()).setup().get()
        val parts = series.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { "The Adventures of Sherlock Holmes" in texts(parts) }
        assertTrue("Sherlock Holmes" in texts(series.findViewById(R.id.toolbar)))

        series.findViewById<android.view.View>(R.id.follow_button).performClick()
        waitUntil { "series-holmes" in account.followingSeries }

        val params = SeriesRepository.Params(SeriesRepository.ListKind.MY)
        val mySeries = Robolectric.buildActivity(SeriesListActivity::class.java, SeriesListActivity.IntentBuilder(app).setParams(params).build()).setup().get()
        waitUntil { "Sherlock Holmes" in texts(mySeries.findViewById<RecyclerView>(R.id.recyclerView)) }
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
