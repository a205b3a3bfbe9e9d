/*
 * Records which screen is showing. trackScreen builds ScreenParams unless tracking is disabled,
 * sends them to Analytics, and stores them in a behavior subject that keeps the latest value.
 * currentScreen reads that value for the other trackers. The observe methods expose the same
 * stream in RxJava 2 and RxJava 1 form, and each new subscriber first receives the latest screen.
 */
package com.lanvivan.analytics.tracker

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.common.rx.interop.toObservableV2
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * Tracker for screen displaying events.
 */
object ScreenTracker {
    /**
     * While this is false, trackScreen calls are dropped, so currentScreen stays at the last
     * screen recorded.
     */
    private var enabled: Boolean = true
    private val screenChangedSubject = BehaviorSubject.create<ScreenParams>()

    val currentScreen: ScreenParams?
        get() {
            // Null until the first trackScreen call.
            return screenChangedSubject.value
        }

    private fun sendScreen(params: ScreenParams) {
        Analytics.trackScreen(params)
        screenChangedSubject.onNext(params)
    }

    /**
     * With LATEST, a slow consumer skips intermediate screens and gets only the newest one.
     */
    fun observeScreenNames(): Flowable<String> =
        screenChangedSubject
            .toObservableV2()
            .toFlowable(BackpressureStrategy.LATEST)
            .map(ScreenParams::screen)

    /**
     * For example, observeScreenShown("a", "b") emits true for screen "a" and false for screen
     * "c".
     */
    fun observeScreenShown(vararg screens: String): Observable<Boolean> =
        screenChangedSubject
            .asObservable()
            .subscribeOn(Schedulers.io())
            .map { params -> params.screen in screens }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun trackScreen(screenName: String, id: String?) {
        if (!enabled) return

        val params = ScreenParams(screenName, id.nullIfEmptyString())
        sendScreen(params)
    }
}
