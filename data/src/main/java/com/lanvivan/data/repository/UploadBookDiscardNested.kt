package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.LibraryCardModel

// Discards the uploaded card, yielding null
internal object UploadBookDiscardNested : (LibraryCardModel?) -> Void? {
    override fun invoke(model: LibraryCardModel?): Void? {
        // The card, null or not, is ignored; null is the only value Void? allows.
        return null
    }
}
