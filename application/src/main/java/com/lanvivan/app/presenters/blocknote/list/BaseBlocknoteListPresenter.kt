/*
 * Base presenter for one filtered blocknote list. A caller hands it the full marker list plus the
 * load status, and each subclass decides through matches which markers reach the view state.
 */
package com.lanvivan.app.presenters.blocknote.list

import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem
import com.lanvivan.architecture.presenter.Presenter

abstract class BaseBlocknoteListPresenter :
        Presenter<BaseBlocknoteListPresenter.ViewState, BaseBlocknoteListPresenter.Event>() {

    /**
     * Only the marker list is filtered, and kept markers stay in input order. The throwable,
     * loading flag and query pass into the new view state unchanged.
     */
    fun filterMarkers(allMarkers: List<MarkerItem>, loadMarkersThrowable: Throwable?, isLoading: Boolean, query: String?) {
        setViewState(ViewState(allMarkers.filter(::matches), loadMarkersThrowable, isLoading, query))
    }

    abstract fun matches(item: MarkerItem): Boolean

    class ViewState(val markers: List<MarkerItem>, val loadMarkersThrowable: Throwable?, val isLoading: Boolean, val query: String?) : Presenter.ViewState

    class Event : Presenter.Event
}
