/*
 * Recommendation section of books that hands its book resource list back unchanged as its books.
 */
package com.lanvivan.domain.model

class RecommendationBooksSection(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    private val bookResources: List<BookResource>
) : IRecommendationSection<BookResource>(uuid, title, allUrl, tag) {
    override val books: List<BookResource>
        get() = bookResources
}
