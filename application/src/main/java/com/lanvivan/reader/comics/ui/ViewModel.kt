package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.lanvivan.reader.comics.ui.page.Page
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.lanvivan.reader.comics.ui.views.container.PageViewInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * What the comics reader's views show and ask for: the load state and pages ([uiManager]), the
 * page being read ([currentItemManager]) and the page images ([pageLoader]), which the presenter
 * answers. Views receive everything on the main thread.
 */
class ViewModel {

    val uiManager = UIManager()
    val currentItemManager = CurrentItemManager()
    val pageLoader = PageLoader(uiManager)

    class UIManager {
        enum class State { LOADING, LOADED, ERROR }

        data class ViewState(
            val state: State,
            val invertedPagination: Boolean = false,
            val errorMessage: Throwable? = null
        )

        private val viewStatesRelay = BehaviorRelay.create<ViewState>()
        private val pagesRelay = BehaviorRelay.create<List<PageViewInfo>>()
        private var invertedPagination = false

        val viewStates: Observable<ViewState> = viewStatesRelay.observeOn(AndroidSchedulers.mainThread())
        val pages: Observable<List<PageViewInfo>> = pagesRelay.observeOn(AndroidSchedulers.mainThread())
        val currentViewState: ViewState? get() = viewStatesRelay.value
        internal val currentPages: List<PageViewInfo> get() = pagesRelay.value ?: emptyList()

        fun showLoading() = viewStatesRelay.accept(ViewState(State.LOADING))

        fun showError(error: Throwable) = viewStatesRelay.accept(ViewState(State.ERROR, invertedPagination, error))

        fun setInvertedPagination(inverted: Boolean) {
            invertedPagination = inverted
        }

        /**
         * The pages are shown: the state becomes LOADED with the pagination set before.
         */
        fun setPages(pages: List<PageViewInfo>) {
            pagesRelay.accept(pages)
            viewStatesRelay.accept(ViewState(State.LOADED, invertedPagination))
        }
    }

    class CurrentItemManager {
        private val selectedPage = BehaviorRelay.createDefault(-1)

        fun selectPage(page: Int) = selectedPage.accept(page)

        /**
         * True while [position] is the selected page.
         */
        fun observePosition(position: Int): Observable<Boolean> =
            selectedPage.map { it == position }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
    }

    class PageLoader(private val uiManager: UIManager) {
        private val requests = PublishRelay.create<Pair<PageRequest, Relay<Any>>>()
        private val cancellations = PublishRelay.create<PageRequest>()

        /**
         * Each request comes with the relay that takes its bitmaps or pages.
         */
        internal fun requests(): Observable<Pair<PageRequest, Relay<Any>>> = requests

        /**
         * Requests whose view no longer needs them.
         */
        internal fun cancellations(): Observable<PageRequest> = cancellations

        internal fun load(request: PageRequest): Observable<Page> = Observable.defer {
            val relay = BehaviorRelay.create<Any>()
            requests.accept(request to relay)
            relay.map { toPage(request.pagePosition, it) }
                .doOnDispose { cancellations.accept(request) }
        }.observeOn(AndroidSchedulers.mainThread())

        private fun toPage(position: Int, value: Any): Page = when (value) {
            is Page -> value
            is Bitmap -> {
                val info = uiManager.currentPages.firstOrNull { it.position == position }
                PageBitmap(position, info?.ratio ?: value.width.toDouble() / value.height, info?.color ?: 0, value)
            }
            else -> throw IllegalArgumentException("Unknown page value $value")
        }
    }
}
