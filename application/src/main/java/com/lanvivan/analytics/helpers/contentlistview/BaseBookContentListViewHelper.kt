/*
 * Reports to Analytics only those content items of a list model that this helper has not reported
 * before. Each model pushed through the inherited relay is reduced by the items already
 * remembered. Empty results are dropped, and the rest are added to the remembered model and sent.
 * The subscription starts when the helper is constructed and stops at dispose().
 */
package com.lanvivan.analytics.helpers.contentlistview

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import io.reactivex.schedulers.Schedulers

class BaseBookContentListViewHelper : BaseContentListViewHelper() {
    private val tag = BaseBookContentListViewHelper::class.java.simpleName

    /**
     * Items reported so far; it stays null until the first non-empty model passes the filter.
     */
    private var model: ContentListViewModel? = null

    init {
        subscribeContentTracking()
    }

    @Suppress("DEPRECATION")
    private fun subscribeContentTracking() {
        // Only items that were not reported before are passed on and remembered
        disposables.addDisposable(
            relay
                .map { newModel ->
                    model?.let { model ->
                        subtractModels(newModel, model)
                    } ?: newModel
                }
                .filter { it.contentModelList.isNotEmpty() }
                .doOnNext { model = mergeModels(model, it) }
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    {
                        it?.let { model -> Analytics.trackContentListView(model) }
                    },
                    {
                        // An error ends the Rx stream, so after this no further model is tracked
                        // by this helper.
                        Logger.instance.log(Logger.Priority.ERROR, tag, null, it)
                    }
                )
        )
    }
}
