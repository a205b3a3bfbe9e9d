/*
 * Drives the support flow through Robolectric activities against the hosted backend. Each screen
 * is built from the intent the previous screen recorded as started, then polled with waitFor until
 * its asynchronous work shows. The feedback activity's result is passed back to the search by hand
 * with receiveResult. AppHost.backend is read once per class, and the services are hosted again
 * before each test.
 */
package com.lanvivan.jobs

import android.app.Activity
import android.view.View
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.SettingsActivity
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import com.lanvivan.support.SendFeedbackActivity
import com.lanvivan.support.SupportSearchActivity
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
 * Signed in: help in the settings opens the support search, which searches the help
 * center as the reader types and shows the articles it finds; asking a question opens the feedback form, whose sent request
 * closes it and the search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SupportJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun searchThenSendFeedback() {
        val app = RuntimeEnvironment.getApplication()
        signIn("helped")
        // setup() takes the activity through create, start and resume before any of its views are
        // read.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        // Polls until the progress bar is no longer shown, which the test takes as the profile
        // having loaded.
        waitFor("the settings load the profile") { !settings.findViewById<View>(R.id.progress_bar).isShown }
        settings.findViewById<View>(R.id.item_help).performClick()
        // The help click only records a started intent, so the search activity is built from that
        // recorded intent.
        val search = Robolectric.buildActivity(SupportSearchActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        search.searchView.input.setText("password")
        waitFor("the help center's article") { "How do I reset my password?" in texts(search.window.decorView) }

        search.findViewById<View>(R.id.askQuestionButton).performClick()
        // Asking a question starts the form for a result, so the request is read from the
        // for-result queue and its intent is reused below to route the result back.
        val ask = shadowOf(search).nextStartedActivityForResult
        assertEquals(SendFeedbackActivity::class.java.name, ask.intent.component?.className)
        val feedback = Robolectric.buildActivity(SendFeedbackActivity::class.java, ask.intent).setup().get()
        // The form prefills the signed-in user's address, which here follows from the name passed
        // to signIn.
        assertEquals("helped@example.com", feedback.inputEmail.text.toString())
        feedback.inputDescription.setText("I forgot my password")
        // Sending goes through the options menu item and completes asynchronously, so the test
        // waits for the activity to finish rather than asserting at once.
        shadowOf(feedback).clickMenuItem(R.id.action_send)
        waitFor("the request is sent") { feedback.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).resultCode)

        // Delivers RESULT_OK to the search with the same intent; the search finishes in response.
        shadowOf(search).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertTrue(search.isFinishing)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reads the property once before any test in the class runs.
            AppHost.backend
        }
    }
}
