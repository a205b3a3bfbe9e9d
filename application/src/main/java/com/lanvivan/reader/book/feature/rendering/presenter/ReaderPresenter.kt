/*
 * Defines the contract a reader screen uses to drive book rendering. Callers subscribe to
 * observeChunks for a stream of presenter states, read the current chunk, navigation mode and
 * loading/retry view models for display, and send navigation, progress and settings commands back.
 * reload re-requests the content, and release is the teardown entry point.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import android.graphics.Bitmap
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.Bookmark
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import io.reactivex.Flowable

interface ReaderPresenter {

    /**
     * Because the Flowable's type is out-projected, implementations may emit a more specific
     * subtype of ReaderPresenterState.
     */
    fun observeChunks(): Flowable<out ReaderPresenterState>

    /**
     * May be null, so callers must handle having no current chunk.
     */
    val chunk: Chunk?

    val navigationMode: BookReaderSettings.NavigationMode

    val loadingViewModel: BookLoadingViewModel

    val inDirectionLoadingViewModel: BookLoadingInDirectionViewModel

    val retryViewModel: BookLoadingRetryViewModel

    fun reload()

    /**
     * Both callbacks are optional and default to null, so callers may pass only the settings
     * snapshot and the flag.
     */
    fun updateSettings(
        settingsSnapshot: BookReaderSettings.BookReaderSettingsSnapshot,
        uiSettingsChanged: Boolean,
        onSettingsChanged: (() -> Unit)? = null,
        showPlaceholderAction: ((Bitmap?) -> Unit)? = null
    )

    fun updateProgress(progress: Double)

    /**
     * The text and bookmark parameters are nullable, so a caller may navigate to a CFI without
     * either of them.
     */
    fun navigateToCfi(
        cfi: String, openCentered: Boolean, cfiText: String?, bookmark: Bookmark?, highlightCfi: Boolean
    )

    fun goToBookmark(bookmark: Bookmark)

    fun openChapter(itemId: String, chapterTag: String?)

    fun release()

}
