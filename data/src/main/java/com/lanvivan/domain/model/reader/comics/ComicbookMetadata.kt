/*
 * Holds a comic book's size, checksum, optional encryption key and page list, plus counts of shown
 * and total pages.
 */
package com.lanvivan.domain.model.reader.comics

import com.lanvivan.domain.model.EncryptionKey

data class ComicbookMetadata(
    val uuid: String,
    val sizeBytes: Long,
    val sha256: String,
    val backgroundColor: String,
    val createdAt: Long,
    val pagesShown: Int,
    val pagesTotal: Int,
    val pages: List<ComicPage>,
    val encryptionKey: EncryptionKey?,
    val invertedPagination: Boolean,
) {
    /**
     * Set once at construction: 10 shown of 24 gives true, and 24 of 24 gives false.
     */
    val hasMorePages: Boolean = pagesShown < pagesTotal
}
