/*
 * Interface that gives the reader's presenter access to application features: loading, creating
 * and deleting markers, notes and the note dialog, sharing quotes, opening links, hiding the menu,
 * clearing the selection and an undo snackbar. Asynchronous results use RxJava Single or Maybe.
 */
package com.lanvivan.reader.book.ui.presenter

import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.Typography
import io.reactivex.Maybe
import io.reactivex.Single

interface ApplicationFeatureBridge {
    fun getMarkers(): Single<MutableList<Marker>>

    fun createMarker(selectionState: SelectionState): Marker
    fun clearSelection()
    fun deleteMarker(marker: Marker)
    fun hideMenu()
    /**
     * As a Maybe, the result may complete without emitting a note.
     */
    fun loadMarkerNote(marker: Marker): Maybe<String>
    fun openLink(url: String)
    fun saveNote(content: String, cfi: String, itemUuid: String)
    fun shareQuote(content: String)
    fun showNoteDialog(
        content: String,
        cfi: String,
        progress: Int?,
        typography: Typography,
        createNoteCallback: ((String) -> Unit)
    )
    fun showUndoSnackbar(isHidden: Boolean, markerUuid: String, onUndoAction: () -> Unit)
    /**
     * Offers to turn pages with the volume keys; emits true when the user agrees.
     */
    fun showTurnPageByVolumeKeysDialog(): Single<Boolean>

}
