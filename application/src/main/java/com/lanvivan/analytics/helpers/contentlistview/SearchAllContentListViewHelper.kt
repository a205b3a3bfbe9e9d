/*
 * Reports each content-list-view model arriving through the inherited relay once, as soon as the
 * current screen name equals the model's screen. The subscription is made in init, runs on the
 * computation scheduler and is kept in the inherited disposables.
 */
package com.lanvivan.analytics.helpers.contentlistview

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.analytics.tracker.ScreenTracker
import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class SearchAllContentListViewHelper : BaseContentListViewHelper() {

    private val logTag: String? = "SearchAllContentListViewHelper"

    // Models already reported, so each one is sent only once
    private val trackedModels = mutableSetOf<ContentListViewModel>()

    /**
     * LATEST keeps only the newest model when downstream lags.
     */
    private val modelFlowable = relay.toFlowable(BackpressureStrategy.LATEST)

    private val screenFlowable = ScreenTracker.observeScreenNames()

    init {
        subscribeContentTracking()
    }

    private fun subscribeContentTracking() {
        // The pair is emitted again whenever either the screen or the model changes, so the same
        // model can pass the filter several times.
        val disposable = Flowable.combineLatest(screenFlowable, modelFlowable) { screen, model -> screen to model }
            .filter { (screen, model) -> screen == model.screen }
            .subscribeOn(Schedulers.computation())
            .subscribe({
                val (_, model) = it
                // add returns false for a model equal to one already in the set, so returning to a
                // screen does not resend it.
                if (trackedModels.add(model)) {
                    Analytics.trackContentListView(model)
                }
            }, {
                logTag?.run { Logger.log(Logger.Priority.ERROR, this, null, it) }
            })
        disposables.addDisposable(disposable)
    }
}
