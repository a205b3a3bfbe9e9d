/*
 * Describes a reading challenge's promised book count and optional links.
 */
package com.lanvivan.domain.model

data class ReadingChallenge(
    val promisedBooksCount: Int,
    val imageUrl: String?,
    val shareUrl: String?
)
