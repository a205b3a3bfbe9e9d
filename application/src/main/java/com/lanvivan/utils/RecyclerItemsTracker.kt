/*
 * connect attaches scroll and layout-change listeners to the view. Each callback computes the
 * inclusive first-to-last visible range and pushes it into a behavior subject, which replays the
 * latest list to new subscribers and drops repeated lists. The Flowable form bridges the RxJava 1
 * stream to RxJava 2 and keeps only the latest list under backpressure.
 */
package com.lanvivan.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.rx.interop.toObservableV2
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The adapter positions that a list shows, told again after each scroll and each layout (only
 * lists with a linear layout manager, grids included, are tracked).
 */
class RecyclerItemsTracker private constructor(recyclerView: RecyclerView) {
    /**
     * The subject holds no value until the first scroll or layout, so subscribers receive nothing
     * until then.
     */
    private val visibleItems = BehaviorSubject.create<List<Int>>()

    val visibleItemsObservable: Observable<List<Int>> = visibleItems.distinctUntilChanged()

    fun getVisibleItemsFlowable(): Flowable<List<Int>> =
        visibleItemsObservable.toObservableV2().toFlowable(BackpressureStrategy.LATEST)

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = report(recyclerView)
        })
        recyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> report(view as RecyclerView) }
    }

    private fun report(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // The range is inclusive: first 3 and last 6 give [3, 4, 5, 6]. NO_POSITION, as with an
        // empty list, gives an empty list.
        visibleItems.onNext(if (first == RecyclerView.NO_POSITION) emptyList() else (first..last).toList())
    }

    companion object {
        /**
         * Nothing here removes the listeners; each call adds another pair to the same view.
         */
        fun connect(recyclerView: RecyclerView) = RecyclerItemsTracker(recyclerView)
    }
}
