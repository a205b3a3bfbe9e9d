/*
 * Checks the per-book registry of BookReader instances. Callbacks registered with whenCreated
 * before a reader exists run when createInstance makes it, and callbacks registered afterwards run
 * at once. Lookups by uuid either return null or throw. The Bridge object lets a reader be created
 * without the application behind it.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.Typography
import com.lanvivan.reader.book.ui.presenter.ApplicationFeatureBridge
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The readers the screens share by book: the reader screen creates one, its fragment and search
 * reach it by the book's uuid.
 */
@RunWith(RobolectricTestRunner::class)
class BookReaderRegistryTest {

    /**
     * Every member returns an empty, false or Unit result except createMarker, which throws, so
     * any call to it during these tests would fail them.
     */
    private object Bridge : ApplicationFeatureBridge {
        override fun getMarkers(): Single<MutableList<Marker>> = Single.just(mutableListOf())
        override fun createMarker(selectionState: SelectionState): Marker = throw UnsupportedOperationException()
        override fun clearSelection() = Unit
        override fun deleteMarker(marker: Marker) = Unit
        override fun hideMenu() = Unit
        override fun loadMarkerNote(marker: Marker): Maybe<String> = Maybe.empty()
        override fun openLink(url: String) = Unit
        override fun saveNote(content: String, cfi: String, itemUuid: String) = Unit
        override fun shareQuote(content: String) = Unit
        override fun showNoteDialog(content: String, cfi: String, progress: Int?, typography: Typography, createNoteCallback: (String) -> Unit) = Unit
        override fun showUndoSnackbar(isHidden: Boolean, markerUuid: String, onUndoAction: () -> Unit) = Unit
        override fun showTurnPageByVolumeKeysDialog(): Single<Boolean> = Single.just(false)
    }

    @Test
    fun aReaderIsFoundByItsBookAndWaitingCallersGetItOnceCreated() {
        val seen = mutableListOf<BookReader>()
        // Registered before the reader exists, so the callback is held and not run yet; the null
        // lookup that follows confirms no reader exists.
        BookReader.whenCreated("book-1") { seen += it }
        assertNull(BookReader.getInstance("book-1"))

        // Creating the reader runs the held callback with it, so seen then holds exactly this
        // reader.
        val reader = BookReader.createInstance("book-1", Bridge)

        assertEquals(listOf(reader), seen)
        assertSame(reader, BookReader.requireInstance("book-1"))
        assertSame(Bridge, reader.applicationFeatureBridge)
        // Registering after creation runs the callback at once with the existing reader, which
        // brings seen to two entries.
        BookReader.whenCreated("book-1") { seen += it }
        assertEquals(2, seen.size)
    }

    @Test(expected = BookReaderNotInitialized::class)
    fun anUnknownBookHasNoReader() {
        // requireInstance throws BookReaderNotInitialized for a uuid that no reader was created
        // for, where getInstance returns null.
        BookReader.requireInstance("no-such-book")
    }
}
