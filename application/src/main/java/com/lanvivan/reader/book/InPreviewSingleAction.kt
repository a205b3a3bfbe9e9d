package com.lanvivan.reader.book

import io.reactivex.SingleSource

/**
 * Requests the preview state for the CFI of the current viewport.
 */
class InPreviewSingleAction(private val fragment: BookReaderFragment) : (String) -> SingleSource<*> {
    override fun invoke(viewPortLanvivanCfi: String): SingleSource<*> {
        // The result is typed SingleSource<*>, so callers must cast the emitted value themselves.
        return fragment.bookReader.document.resourceProvider.isInPreview(viewPortLanvivanCfi)
    }
}
