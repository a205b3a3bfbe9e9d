/*
 * Bundles a comic book's metadata, page list and pagination counts into one Result subtype, where
 * only uris may be null.
 */
package com.lanvivan.data.remote.results

data class ComicbookMetaResult(
    val uuid: String,
    val key: Key,
    val size: Long,
    val sha256: String,
    val backgroundColor: String,
    val createdAt: Long,
    val uris: UrisResult?,
    val pagesShown: Int,
    val pagesTotal: Int,
    val pages: List<ComicPageResult>,
    val invertedPagination: Boolean,
) : Result()
