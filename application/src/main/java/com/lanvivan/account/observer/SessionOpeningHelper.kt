/*
 * On session open, a deferred Completable tags the logger and analytics with the signed-in
 * profile, publishes the user's library language, and sets two global Preferences flags. The work
 * mirrors part of the closing helper's clean-up, which later resets the logger user and library
 * language.
 */
package com.lanvivan.account.observer

import com.lanvivan.account.session.SessionInfo
import com.lanvivan.analytics.Analytics
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.utils.LibraryLanguageNotifier
import rx.Completable

internal class SessionOpeningHelper(
        private val libraryLanguageNotifier: LibraryLanguageNotifier,
        private val getUserContextUsecase: GetUserContextUsecase
) : SessionOpeningListener {

    /**
     * The action runs only on subscription, on the subscribing thread, and any exception it throws
     * becomes the Completable's error.
     */
    override fun onSessionOpened(sessionInfo: SessionInfo): Completable =
            Completable.fromAction { notifySessionOpened(sessionInfo) }

    private fun notifySessionOpened(sessionInfo: SessionInfo) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "onOpened(): sessionInfo = $sessionInfo", null)
        }

        Logger.setUser(sessionInfo.profile.login)
        // The language is read synchronously from the use case at the moment the session opens.
        libraryLanguageNotifier.put(getUserContextUsecase.getLibraryLanguage())
        Analytics.setUserId(sessionInfo.profile.id.toString())
        // This is cleared on every open, for anonymous profiles too, unlike the welcome-screen
        // flag below.
        Preferences.checkLocalBooksWithoutMetadata = false
        // The welcome screen, once shown, is no longer asked for after a sign-in.
        if (!sessionInfo.profile.anonym) Preferences.shouldShowWelcomeScreen = false
    }

    companion object {
        private const val TAG = "SessionOpeningHelper"
    }
}
