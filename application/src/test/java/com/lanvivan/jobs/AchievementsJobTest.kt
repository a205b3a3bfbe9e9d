package com.lanvivan.jobs

import android.content.Intent
import android.widget.EditText
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.PromiseReadingActivity
import com.lanvivan.app.R
import com.lanvivan.app.achievements.MyAchievementsActivity
import com.lanvivan.app.achievements.TrophyActivity
import com.lanvivan.app.achievements.UserAchievementsActivity
import com.lanvivan.app.views.trophy.TrophyImage
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.tap
import com.lanvivan.jobs.MainJobsSupport.texts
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
 * Job 20, achievements: my achievements offer this year's reading promise, which the promise
 * screen makes on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class AchievementsJobTest {

    @Before
    fun host() = AppHost.hostServices()

    private val app get() = RuntimeEnvironment.getApplication()
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    @Test
    fun myAchievementsTakeThisYearsPromise() {
        val me = signIn("mainreader20")
        val screen = Robolectric.buildActivity(MyAchievementsActivity::class.java, Intent(app, MyAchievementsActivity::class.java)).setup().get()
        val promise = app.getString(R.string.achievement_promise_text_fixach, year)
        waitFor("the promise") { promise in texts(screen.window.decorView) }

        clickText(screen.window.decorView, promise)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(PromiseReadingActivity::class.java.name, intent.component?.className)
        val pledge = Robolectric.buildActivity(PromiseReadingActivity::class.java, intent).setup().get()
        pledge.findViewById<EditText>(R.id.form_title_input).setText("12")
        pledge.findViewById<android.view.View>(R.id.form_save_button).performClick()
        waitFor("the saved promise") { pledge.isFinishing }
        assertEquals(12, synchronized(AppHost.backend.store) { me.challenges[year] })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
