package com.lanvivan.app.views

import com.lanvivan.domain.model.ComicBook

/**
 * Equality covers both book and status, so a status change yields an unequal value.
 */
data class BookWithUploadStatus(val book: ComicBook, val status: UploadStatus) {
    enum class UploadStatus {
        NONE,
        UPLOADING,
        UPLOADED
    }
}
