package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.LibraryCardModel

// Discards the uploaded card, yielding null
internal object UploadBookDiscard : (LibraryCardModel?) -> Void? {
    override fun invoke(model: LibraryCardModel?): Void? {
        // Void? can only hold null, so the result never carries a value.
        return null
    }
}
