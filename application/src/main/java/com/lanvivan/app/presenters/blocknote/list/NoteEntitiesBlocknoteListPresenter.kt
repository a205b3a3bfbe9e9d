/*
 * A blocknote list presenter that keeps only markers of type NOTE and drops all others.
 */
package com.lanvivan.app.presenters.blocknote.list

import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem
import javax.inject.Inject

class NoteEntitiesBlocknoteListPresenter @Inject constructor() : BaseBlocknoteListPresenter() {

    override fun matches(item: MarkerItem) = item.type == MarkerItem.Type.NOTE
}
