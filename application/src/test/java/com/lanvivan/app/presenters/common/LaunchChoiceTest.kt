/*
 * Calls LaunchPresenter.chooseScreen with the welcome and onboarding flags set in Preferences for
 * each test and reads the one event it emits. Both lazy dependencies throw AssertionError if
 * resolved, so with no opened book uuid the choice has to come from the flags alone. Preferences
 * is shared global state, so @Before resets the opened book and both flags before every test.
 */
package com.lanvivan.app.presenters.common

import com.lanvivan.app.preferences.Preferences
import dagger.Lazy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Launch's choice of the next screen for a user with a session: welcome, then onboarding, then
 * main.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchChoiceTest {

    /**
     * choose reads it with single(), so each test calls choose once.
     */
    private val events = mutableListOf<LaunchPresenter.Event>()

    private fun choose(): LaunchPresenter.Event {
        // A fresh presenter on each call; resolving either Lazy fails the test.
        val presenter = LaunchPresenter(Lazy { throw AssertionError("no opened book, no lookup") }, Lazy { throw AssertionError("no opened book, no lookup") })
        presenter.eventObservable.subscribe { events += it }
        presenter.chooseScreen()
        return events.single()
    }

    @Before
    fun noOpenedBook() {
        // A null uuid means no opened book.
        Preferences.openedBookUuid = null
        Preferences.shouldShowWelcomeScreen = false
        Preferences.shouldShowOnboardingScreen = false
    }

    @Test
    fun welcomeComesBeforeOnboarding() {
        // With both flags on, the welcome screen wins.
        Preferences.shouldShowWelcomeScreen = true
        Preferences.shouldShowOnboardingScreen = true
        assertTrue(choose() is LaunchPresenter.Event.OpenWelcomeScreenEvent)
    }

    @Test
    fun onboardingStartsFirstAddingTracking() {
        Preferences.shouldShowOnboardingScreen = true
        assertEquals(LaunchPresenter.Event.OpenOnboardingScreenEvent, choose())
        // Choosing onboarding also switches on both first-adding tracking flags in Preferences.
        assertTrue(Preferences.shouldTrackBookFirstAdding && Preferences.shouldTrackAudiobookFirstAdding)
    }

    @Test
    fun mainWhenNothingElseIsDue() {
        // With both flags off after @Before, main is chosen.
        assertEquals(LaunchPresenter.Event.OpenMainScreenEvent, choose())
    }
}
