/*
 * Page describes one page that has an optional bitmap and an optional error, keyed by a uuid.
 * Page, Error and ErrorDebugInfo all override equals and hashCode to compare field by field, so
 * two separately built instances with the same values are interchangeable in sets, maps and
 * equality checks. ErrorDebugInfo keeps where the failure happened in the book, and Error carries
 * it along with the throwable.
 */
package com.lanvivan.reader.book.ui.page

import android.graphics.Bitmap

class Page(
    val uuid: String,
    val image: Bitmap? = null,
    val error: Error? = null
) {

    companion object {
        /**
         * Shared blank page. Any page built with the same uuid and no image or error is equal to
         * it, because equality is field-based.
         */
        val EMPTY = Page(uuid = "")
    }

    override fun toString(): String {
        // This uses equals and not identity, so an equal copy of EMPTY also prints as
        // "Page.EMPTY".
        return if (this == EMPTY) {
            "Page.EMPTY"
        } else {
            // The image wins over the error. A page holding both prints "image". A page holding
            // neither prints an empty content line.
            val content =
                image?.let { "image" }
                    ?: error?.let { "error: throwable = ${error.throwable}" } ?: ""

            "Page(uuid = $uuid,\n$content)"
        }
    }

    /**
     * The setters are private, so callers can read the fields but can't reassign them. This keeps
     * hashCode stable while an Error sits in a hashed collection.
     */
    class Error(
        message: Int,
        throwable: Throwable,
        debugInfo: ErrorDebugInfo?
    ) {
        var message: Int = message
            private set
        var throwable: Throwable = throwable
            private set
        var debugInfo: ErrorDebugInfo? = debugInfo
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (message != other.message) return false
            if (throwable != other.throwable) return false
            if (debugInfo != other.debugInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = message
            // This is the usual 31-multiplier fold. A null debugInfo adds 0, matching equals,
            // where two null debugInfo values are equal.
            result = 31 * result + throwable.hashCode()
            result = 31 * result + (debugInfo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Error(message=$message, throwable=$throwable, debugInfo=$debugInfo)"
        }
    }

    /**
     * The constructor is internal, so only code in this module can build debug info. All fields
     * are private and are seen only through toString, equals and hashCode.
     */
    class ErrorDebugInfo internal constructor(
        private var bookUuid: String,
        private var itemId: String,
        private var progress: Double,
        private var pageUuid: String,
        private var pageIndex: Int,
        private var pagesCount: Int,
        private var chunkStartProgress: Double,
        private var chunkEndProgress: Double,
    ) {

        override fun toString(): String {

            return "ErrorDebugInfo(" +
                "\nbookUuid='$bookUuid'," +
                "\nitemId='$itemId'," +
                "\nprogress=$progress," +
                "\npageUuid='$pageUuid'," +
                "\npageIndex=$pageIndex," +
                "\npagesCount=$pagesCount," +
                "\nchunkStartProgress=$chunkStartProgress," +
                "\nchunkEndProgress=$chunkEndProgress)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorDebugInfo) return false

            if (bookUuid != other.bookUuid) return false
            if (itemId != other.itemId) return false
            // Double.compareTo gives a total order: NaN equals NaN, and 0.0 differs from -0.0.
            // This stays consistent with Double.hashCode used below.
            if (progress.compareTo(other.progress) != 0) return false
            if (pageUuid != other.pageUuid) return false
            if (pageIndex != other.pageIndex) return false
            if (pagesCount != other.pagesCount) return false
            if (chunkStartProgress.compareTo(other.chunkStartProgress) != 0) return false
            if (chunkEndProgress.compareTo(other.chunkEndProgress) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bookUuid.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + progress.hashCode()
            result = 31 * result + pageUuid.hashCode()
            result = 31 * result + pageIndex
            result = 31 * result + pagesCount
            result = 31 * result + chunkStartProgress.hashCode()
            result = 31 * result + chunkEndProgress.hashCode()
            return result
        }
    }

    /**
     * Page equality needs the uuid, the image and the error to all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Page) return false

        if (uuid != other.uuid) return false
        if (image != other.image) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }
}
