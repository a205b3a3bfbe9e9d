/*
 * Keeps a view state for the user's own bookshelves by merging the bookshelf list with the
 * bookshelf privacy setting. The init block first sets a loading state and then subscribes to a
 * combineLatest of both streams. Each pair is mapped so that every bookshelf goes through the
 * current privacy flag, then reaches accept on the main thread, which copies it into the state.
 * Failures go to acceptError. The subscription is held in the disposables of the base presenter.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toObservableV2
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.utils.addPrivacySettingsToBookshelf
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AllBookshelvesPresenter @Inject constructor(
    private val getBookshelvesUsecase: GetBookshelvesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
) : BasePresenter<AllBookshelvesPresenter.ViewState, Presenter.Event>("AllBookshelvesPresenter") {

    data class ViewState(
        override val isLoading: Boolean,
        val error: Throwable?,
        val bookshelves: List<Bookshelf>,
        val bookshelvesArePrivate: Boolean,
        val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {

        data class Counter(val count: Int, val hasNew: Boolean)

        override fun toString() = "ViewState(bookshelves.size=${bookshelves.size}, "
    }

    init {
        // The initial state must be set before subscribing, because accept throws when no state
        // snapshot exists; it starts as loading with hasMore true.
        setViewState(ViewState(true, null, emptyList(), false, true))
        subscribeBookshelvesWithPrivacyChanges()
    }

    private fun subscribeBookshelvesWithPrivacyChanges() {
        // combineLatest emits only after both sources have emitted at least once, then again
        // whenever either one changes; the bookshelf stream keeps only the latest list under
        // backpressure.
        disposables.addDisposable(
            Flowable.combineLatest(
                getBookshelvesUsecase.observeMyBookshelves().toObservableV2()
                    .toFlowable(BackpressureStrategy.LATEST),
                privacySettingsUsecase.bookshelvesArePrivateFlowable,
                BiFunction<List<Bookshelf>, Boolean, Pair<Boolean, List<Bookshelf>>>(
                    ::combineBookshelves
                )
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::accept, ::acceptError)
        )
    }

    /**
     * Returns the privacy flag paired with the remapped list; for example, flag true and three
     * shelves gives (true, three shelves each passed through addPrivacySettingsToBookshelf(true)).
     */
    private fun combineBookshelves(
        bookshelves: List<Bookshelf>,
        bookshelvesArePrivate: Boolean
    ): Pair<Boolean, List<Bookshelf>> {
        return bookshelvesArePrivate to bookshelves.map {
            it.addPrivacySettingsToBookshelf(bookshelvesArePrivate)
        }
    }

    private fun accept(data: Pair<Boolean, List<Bookshelf>>) {
        val (bookshelvesArePrivate, bookshelves) = data
        val state = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        // Each emission replaces the whole list, so hasMore becomes false and loading ends, while
        // the error field carries over from the previous state.
        setViewState(
            state.copy(
                isLoading = false,
                bookshelves = bookshelves,
                bookshelvesArePrivate = bookshelvesArePrivate,
                hasMore = false
            )
        )
    }

    private fun acceptError(e: Throwable) {
        // Errors are logged only when TAG is set; the state clears loading and carries the error,
        // and the combined stream ends, so no later updates arrive.
        TAG?.let { Logger.log(Logger.Priority.ERROR, it, null, e) }
        viewStateSnapshotIfExists()?.let { setViewState(it.copy(isLoading = false, error = e)) }
    }

    sealed class Event : Presenter.Event {
        class UploadEvent protected constructor() : Event()
        class ShowErrorToastEvent protected constructor() : Event() {
            var error: Throwable? = null
        }
    }

    companion object
}
