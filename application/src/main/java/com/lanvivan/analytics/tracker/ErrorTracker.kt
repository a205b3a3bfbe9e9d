/*
 * Reports UI errors to analytics with the screen they happened on. trackError resolves the shown
 * message under a root-locale configuration and pairs it with the throwable's message. emitError
 * then pushes both, with the current screen, into a subject. The subject's only subscription
 * debounces by 300 ms, so in a burst of errors only the last one reaches Analytics.trackError.
 */
package com.lanvivan.analytics.tracker

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.ErrorParams
import com.lanvivan.common.nullIfEmptyString
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * Tracker for UI errors.
 */
object ErrorTracker {

    private val errorSubject = PublishSubject.create<ErrorParams>()

    /**
     * The subscription is made once, when the object is first touched, and is never disposed.
     * Analytics.trackError runs on the debounce timer's scheduler, not on the caller's thread.
     */
    init {
        errorSubject
            .asObservable()
            .subscribeOn(Schedulers.io())
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe { errorParams ->
                Analytics.trackError(errorParams)
            }
    }

    /**
     * @param throwable original error
     * @param messageRes resource id of the client message that was shown to the user     */
    fun trackError(context: Context, throwable: Throwable?, @StringRes messageRes: Int) {
        // Works on a copy so that the context's own configuration is left unchanged. Locale.ROOT
        // makes the reported text independent of the user's language.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.ROOT)

        val internalMessage: String? = throwable?.message?.nullIfEmptyString()
        val clientMessage = context.createConfigurationContext(configuration).getString(messageRes)

        emitError(internalMessage, clientMessage)
    }

    /**
     * The screen is captured when the error is emitted, not when it is sent after the debounce. It
     * is null if no screen has been tracked yet.
     */
    fun emitError(internalMessage: String?, clientMessage: String) {
        errorSubject.onNext(
            ErrorParams(
                ScreenTracker.currentScreen,
                internalMessage,
                clientMessage))
    }
}
