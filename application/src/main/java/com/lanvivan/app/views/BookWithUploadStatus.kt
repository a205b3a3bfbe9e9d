/*
 * Pairs a comic book with its upload status: none, uploading or uploaded.
 */
package com.lanvivan.app.views

import com.lanvivan.domain.model.Comicbook

data class BookWithUploadStatus(val book: Comicbook, val status: UploadStatus) {
    enum class UploadStatus {
        NONE,
        UPLOADING,
        UPLOADED
    }
}
