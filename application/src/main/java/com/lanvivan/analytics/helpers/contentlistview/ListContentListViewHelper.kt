/*
 * Turns the book list and the visible item indexes pushed in through submitBooks and submitItems
 * into content-list-view analytics events. The two relays are combined, checked, built into a
 * model and reduced to items not reported before. That model is then paired with the current
 * screen name, and when the screens match, the accumulated lastModel is sent and cleared. Tracking
 * is wired up only through the A/B branch chosen in init.
 */
package com.lanvivan.analytics.helpers.contentlistview

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.analytics.tracker.ScreenTracker
import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.utils.ab.AbExecutor
import com.lanvivan.domain.utils.ab.TrueViewAbExperiment
import com.lanvivan.domain.utils.analytics.objectType
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class ListContentListViewHelper(
    private val screenName: String,
    private val listType: String?,
    private val screenUuid: String?,
) : BaseContentListViewHelper() {

    private val logTag: String? = "ListContentListViewHelper"

    // Not yet reported content, cleared after each send
    private var lastModel: ContentListViewModel? = null

    // All content seen so far, used to report only new items
    private var pendingModel: ContentListViewModel? = null

    private val booksRelay = BehaviorRelay.create<List<IBook>>()
    /**
     * BehaviorRelay keeps the latest value, so combineLatest can emit as soon as both relays hold
     * something. LATEST keeps only the newest list when downstream is slow.
     */
    private val booksFlowable = booksRelay.toFlowable(BackpressureStrategy.LATEST)

    private val itemsRelay = BehaviorRelay.create<List<Int>>()
    private val itemsFlowable = itemsRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Only the last index is compared with books.size. For example, indexes [3,4,5] pass with 6
     * books and are dropped with 5, which stops books[index] in buildModel from going out of
     * range.
     */
    private val modelFlowable = Flowable.combineLatest(booksFlowable, itemsFlowable) { books, items ->
        books to items
    }
        .filter { (books, displayedIndexes) ->
            displayedIndexes.isNotEmpty() && displayedIndexes.last() < books.size
        }
        .map { (books, displayedIndexes) ->
            buildModel(books, displayedIndexes).let { newModel ->
                pendingModel?.let { subtractModels(newModel, it) } ?: newModel
            }
        }
        .filter { it.contentModelList.isNotEmpty() }
        .doOnNext {
            // pendingModel is never reset, so it keeps growing and later repeats are subtracted
            // away. lastModel is reset to null once its contents are sent.
            pendingModel = mergeModels(pendingModel, it)
            lastModel = mergeModels(lastModel, it)
        }

    private val screenFlowable = ScreenTracker.observeScreenNames()

    init {
        // Tracking is subscribed only in the branch given as the third argument; the other branch
        // does nothing, so nothing is reported there.
        AbExecutor.runByGroup(
            TrueViewAbExperiment(),
            {},
            { subscribeContentTracking() }
        )
    }

    fun submitBooks(list: List<IBook>) {
        booksRelay.accept(list)
    }

    fun submitItems(items: List<Int>) {
        itemsRelay.accept(items)
    }

    private fun subscribeContentTracking() {
        // combineLatest also re-emits when only the screen changes. Screen "series" models pass on
        // any screen.
        val disposable = Flowable.combineLatest(screenFlowable, modelFlowable) { screen, model -> screen to model }
            .filter { (screen, model) ->
                screen == model.screen || model.screen == "series"
            }
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // What is sent is lastModel, which holds everything merged since the last send,
                // not just the emitted model. Nulling it means the next send starts empty.
                lastModel?.run(Analytics::trackContentListView)
                lastModel = null
            }, {
                logTag?.run { Logger.log(Logger.Priority.ERROR, this, null, it) }
            })
        disposables.addDisposable(disposable)
    }

    private fun buildModel(
        books: List<IBook>,
        displayedIndexes: List<Int>,
    ): ContentListViewModel {
        // contentPosition is the index into books, not the position inside displayedIndexes.
        return ContentListViewModel(
            screen = screenName,
            screenUuid = screenUuid,
            listType = listType,
            contentModelList = displayedIndexes.mapIndexed { _, index ->
                ContentListViewModel.ContentModel(
                    contentType = books[index].objectType(),
                    contentUuid = books[index].uuid,
                    contentPosition = index,
                )
            }
        )
    }
}
