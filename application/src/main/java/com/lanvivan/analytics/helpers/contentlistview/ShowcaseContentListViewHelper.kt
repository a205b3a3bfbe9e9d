/*
 * Collects content-list view models pushed into the inherited relay, groups them by showcase tab,
 * and sends each group to Analytics when its tab and screen are current. Each incoming model is
 * first compared with the last model stored for its listUuid. Only the subtracted part is queued
 * into a tab set, while the stored model becomes the merge of both. Tracking waits until the
 * latest screen name equals the model's screen and a showcase position exists, because
 * combineLatest emits only after every source has produced a value. On emission the matching tab's
 * set is tracked and then cleared.
 */
package com.lanvivan.analytics.helpers.contentlistview

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.analytics.tracker.ScreenTracker
import com.lanvivan.app.main.ShowcaseTracker
import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class ShowcaseContentListViewHelper : BaseContentListViewHelper() {

    companion object {
    }

    // Key is the showcase tab position; null when the content type is not recognised
    private val contentSetsByTab = HashMap<Int?, MutableSet<ContentListViewModel>>()
    /**
     * Keyed by listUuid; models with a null listUuid share one slot, so they are all diffed
     * against each other.
     */
    private val lastModelByListUuid = HashMap<String?, ContentListViewModel>()

    private val screenFlowable: Flowable<String> = ScreenTracker.observeScreenNames()

    private val showcaseFlowable: Flowable<Int> = ShowcaseTracker.observePosition()

    /**
     * Tab sets are filled here as items pass, before the screen filter downstream, so models for
     * other screens are queued too.
     */
    private val modelFlowable: Flowable<ContentListViewModel> =
        relay.toFlowable(BackpressureStrategy.LATEST)
            .doOnNext { model ->
                updateLastModel(model)
            }

    private val trackingFlowable: Flowable<Pair<String, ContentListViewModel>> =
        Flowable.combineLatest(
            screenFlowable, modelFlowable,
            BiFunction { screen: String, model: ContentListViewModel -> screen to model }
        )
            .filter { it.first == it.second.screen }
            .subscribeOn(Schedulers.computation())

    init {
        subscribeContentTracking()
    }

    private fun addToTabSet(model: ContentListViewModel) {

        // Example: a showcase model whose first item is "audiobook" maps to tab 1, an unknown type
        // maps to null, and any non-showcase screen maps to 3.
        fun getTabPosition(model: ContentListViewModel): Int? = when (model.screen) {
            "showcase" -> {

                when (model.contentModelList.firstOrNull()?.contentType) {
                    "book" -> 0
                    "audiobook" -> 1
                    "comic" -> 2
                    else -> null
                }
            }

            else -> {
                3
            }
        }

        // A model with no items is never queued, so it can never be tracked.
        if (model.contentModelList.isNotEmpty()) {
            val tab = getTabPosition(model)

            if (contentSetsByTab[tab] == null) {
                contentSetsByTab[tab] = mutableSetOf()
            }
            contentSetsByTab[tab]?.add(model)
        }
    }

    private fun updateLastModel(model: ContentListViewModel) {
        val lastModel = lastModelByListUuid[model.listUuid]

        val newModel: ContentListViewModel =
            if (lastModel == null) {
                lastModelByListUuid[model.listUuid] = model
                model
            } else {
                val subtracted = subtractModels(model, lastModel)
                lastModelByListUuid[model.listUuid] = mergeModels(lastModel, subtracted)
                subtracted
            }

        addToTabSet(newModel)
    }

    private fun subscribeContentTracking() {
        disposables.addDisposable(
            Flowable.combineLatest(
                showcaseFlowable,
                trackingFlowable,
                BiFunction { tabPosition: Int, screenPair: Pair<String, ContentListViewModel> ->
                    tabPosition to screenPair.second
                }
            )
                .subscribe({ pair ->
                    val tabPosition =
                        if (pair.second.screen != "showcase")
                            // Non-showcase screens always read tab 3, the key that addToTabSet
                            // gives them.
                            3
                        else pair.first

                    contentSetsByTab[tabPosition]?.forEach { model ->
                        Analytics.trackContentListView(model)
                    }
                    // Clearing after tracking means the next emission for this tab reports only
                    // models queued since then.
                    contentSetsByTab[tabPosition]?.clear()
                }, {
                    Logger.log(Logger.Priority.ERROR, "ShowcaseContentListViewHelper", null, it)
                })
        )
    }
}
