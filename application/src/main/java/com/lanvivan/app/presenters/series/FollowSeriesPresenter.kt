/*
 * Drives a follow action for the series tied to a book. The book is kept in an immutable view
 * state. followSeries marks loading, calls the follow use case with an id taken from that book,
 * then clears loading and sends a success or network-error event. A view state must exist before
 * either the book setter or followSeries runs, which is why the constructor sets an empty one.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import javax.inject.Inject

class FollowSeriesPresenter @Inject constructor(private val followSeriesUsecase: FollowSeriesUsecase) : BasePresenter<FollowSeriesPresenter.ViewState, FollowSeriesPresenter.Event>() {

    init {
        viewState = ViewState()
    }

    // region View State

    data class ViewState(val isLoading: Boolean = false, val book: IBook? = null) : Presenter.ViewState

    // endregion

    // region Events

    sealed class Event : Presenter.Event {
        object ShowSuccess : Event()
        class ShowNetworkError(val throwable: Throwable) : Event()
    }

    // endregion

    // Mirrors every change of the book into the view state
    var book: IBook? by object : ObservableProperty<IBook?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: IBook?, newValue: IBook?) {
            // Equal values are skipped, so reassigning the same book does not emit a new view
            // state.
            if (oldValue != newValue) {
                viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                    .copy(book = newValue)
            }
        }
    }

    fun followSeries() {
        viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
            .copy(isLoading = true)
        // Uses the uuid of the book's first genre; a missing book or an empty genre list gives
        // null.
        val uuid = viewStateSnapshot().book?.genres?.firstOrNull()?.uuid

        // Without an id no request is made: loading is switched back off and no event is sent.
        if (uuid != null) {
            subscriptions += followSeriesUsecase.followSeries(uuid)
                .subscribe({ series ->
                    notifyChanged(series)
                    viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                        .copy(isLoading = false)
                    sendEvent(Event.ShowSuccess)
                }) {
                    // A failure also clears loading, and the throwable is handed to the view
                    // inside the event.
                    viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                        .copy(isLoading = false)
                    sendEvent(Event.ShowNetworkError(it))
                }
        } else {
            viewState = (viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first"))
                .copy(isLoading = false)
        }
    }
}
