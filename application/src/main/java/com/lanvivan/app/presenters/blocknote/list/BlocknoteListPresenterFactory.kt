/*
 * Picks the blocknote list presenter for a marker type. Each presenter comes from a Provider, and
 * its class has no scope annotation, so every call builds a new instance.
 */
package com.lanvivan.app.presenters.blocknote.list

import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem
import javax.inject.Inject
import javax.inject.Provider

class BlocknoteListPresenterFactory @Inject constructor(
        private val allMarkersBlocknoteListPresenter: Provider<AllMarkersBlocknoteListPresenter>,
        private val noteEntitiesBlocknoteListPresenter: Provider<NoteEntitiesBlocknoteListPresenter>,
        private val quoteEntitiesBlocknoteListPresenter: Provider<QuoteEntitiesBlocknoteListPresenter>,
        private val bookmarkEntitiesBlocknoteListPresenter: Provider<BookmarkEntitiesBlocknoteListPresenter>
) {

    /**
     * UNDEFINED maps to the presenter that keeps all markers, and each other type maps to the
     * presenter that keeps only that type. The when has no else branch, so adding a Type constant
     * breaks compilation until it is mapped here.
     */
    fun createPresenter(markerType: MarkerItem.Type): BaseBlocknoteListPresenter {
        return when (markerType) {
            MarkerItem.Type.UNDEFINED -> allMarkersBlocknoteListPresenter.get()
            MarkerItem.Type.NOTE -> noteEntitiesBlocknoteListPresenter.get()
            MarkerItem.Type.QUOTE -> quoteEntitiesBlocknoteListPresenter.get()
            MarkerItem.Type.BOOKMARK -> bookmarkEntitiesBlocknoteListPresenter.get()
        }
    }
}
