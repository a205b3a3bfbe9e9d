package com.lanvivan.reader.comics.model

/**
 * Comics book metadata needed to get images
 *
 * @property importUrn
 * @property availablePagesCount number of available pages
 * @property totalPagesCount total number of pages of the book
 * @property pages list of each page image metadata
 * @property comicsColor default comics color
 * @property invertedPagination means pagination is inverted
 */
data class ComicsMeta(
    val importUrn: String,
    val availablePagesCount: Int,
    val totalPagesCount: Int,
    val pages: List<ComicPage>,
    val comicsColor: Int,
    val invertedPagination: Boolean
) {
    /**
     * Compares the two counts only, not pages.size: 10 of 40 available gives true, 40 of 40 false.
     */
    val hasMorePages: Boolean
        get() = availablePagesCount < totalPagesCount
}
