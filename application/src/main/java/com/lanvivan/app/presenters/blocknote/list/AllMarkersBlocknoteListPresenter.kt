/*
 * A blocknote list presenter that keeps every marker, whatever its type.
 */
package com.lanvivan.app.presenters.blocknote.list

import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem
import javax.inject.Inject

class AllMarkersBlocknoteListPresenter @Inject constructor() : BaseBlocknoteListPresenter() {

    /**
     * Returning true for any item makes filterMarkers pass the full list through unchanged.
     */
    override fun matches(item: MarkerItem) = true
}
