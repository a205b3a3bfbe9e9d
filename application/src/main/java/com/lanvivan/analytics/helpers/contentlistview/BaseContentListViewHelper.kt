/*
 * Provides the shared parts for content-list view helpers: a relay for subclasses to subscribe to,
 * a disposable set that owns their subscriptions, and helpers that merge and subtract item lists.
 * track() feeds the relay only in the alterAction branch of AbExecutor.runByGroup; the
 * defaultAction drops the model.
 */
package com.lanvivan.analytics.helpers.contentlistview

import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.domain.utils.ab.AbExecutor
import com.lanvivan.domain.utils.ab.TrueViewAbExperiment
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable

@Suppress("DEPRECATION")
abstract class BaseContentListViewHelper {
    private val tag = BaseContentListViewHelper::class.java.simpleName

    protected val disposables = CompositeDisposable()
    /**
     * A BehaviorRelay keeps the latest model and replays it to a new subscriber, so a model
     * accepted before subscription is not lost.
     */
    protected val relay: BehaviorRelay<ContentListViewModel> = BehaviorRelay.create<ContentListViewModel>()

    protected fun mergeModels(model: ContentListViewModel?, diffModel: ContentListViewModel): ContentListViewModel {
        // Remembered [a, b] plus diff [c] gives [a, b, c]; with no remembered model the diff
        // itself is returned.
        return model?.copy(contentModelList = model.contentModelList + diffModel.contentModelList) ?: diffModel
    }

    protected fun subtractModels(model: ContentListViewModel, viewedModel: ContentListViewModel): ContentListViewModel {
        // List minus drops every element equal to one in viewedModel and keeps the order: [a, b,
        // c] minus [b] gives [a, c].
        return model.copy(contentModelList = model.contentModelList - viewedModel.contentModelList)
    }

    fun dispose() {
        disposables.dispose()
    }

    fun track(model: ContentListViewModel) {
        AbExecutor.runByGroup(
            signature = TrueViewAbExperiment(),
            defaultAction = {
                /* do nothing */
            },
            alterAction = {
                relay.accept(model)
            }
        )
    }
}
