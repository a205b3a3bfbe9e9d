/*
 * Holds a comic book's remote metadata, with its pages and optional encryption key, and flags
 * partial access.
 */
package com.lanvivan.data.remote.model

data class ComicbookMetaModel(
    val uuid: String,
    val encryptionKey: EncryptionKeyModel?,
    val sizeBytes: Long,
    val sha256: String,
    val backgroundColor: String,
    val createdAt: Long,
    val pagesShown: Int,
    val pagesTotal: Int,
    val pages: List<ComicPageModel>,
    val invertedPagination: Boolean?,
) {
    /**
     * Set once at construction, e.g. 5 shown of 20 total gives true, while equal counts give
     * false.
     */
    val isPreview: Boolean = pagesShown < pagesTotal
}
