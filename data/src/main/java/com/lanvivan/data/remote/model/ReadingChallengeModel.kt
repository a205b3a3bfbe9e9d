/*
 * A book-count goal; every field defaults, the links to empty strings.
 */
package com.lanvivan.data.remote.model

open class ReadingChallengeModel(
    val promisedBooksCount: Int = 0,
    val imageUrl: String? = "",
    val shareUrl: String? = ""
)
